package com.calrelio.small_bee.utils;

/**
 * The same log switch and calls as L, under the name some files use.
 */
public class LogUtil extends L {
}
