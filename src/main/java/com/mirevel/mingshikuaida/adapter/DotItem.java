/*
 * Holds a single ImageView reference; the class has no other state or logic.
 */
package com.mirevel.mingshikuaida.adapter;

import android.widget.ImageView;

class DotItem {

	ImageView icon;

}
