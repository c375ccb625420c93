/*
 * Stand-in for the zxing scanner library's constants (com.yzq.zxinglibrary), which no registry serves.
 */
package com.yzq.zxinglibrary.common;

public class Constant {
    /** Result extra of the scanner screen: the scanned text. */
    public static final String CODED_CONTENT = "codedContent";
}
