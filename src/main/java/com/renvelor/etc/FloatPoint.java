/*
 * Mutable pair of float coordinates whose toString gives text such as "x: 1.0,y: 2.0".
 */
package com.renvelor.etc;

public class FloatPoint 
{
	public float x;
	public float y;
	
	public FloatPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	@Override
	public String toString() {
		return "x: " + x + "," + "y: " + y; 
	}
}
