/*
 * Declares an empty class with no fields or methods beyond the implicit default constructor.
 */
package com.mirevel.mingshikuaida.mode;

public class viewpagerbean {
}
