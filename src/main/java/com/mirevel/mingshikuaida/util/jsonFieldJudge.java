/*
 * Defines an empty public class that holds no fields or methods.
 */
package com.mirevel.mingshikuaida.util;

public class jsonFieldJudge {
}
