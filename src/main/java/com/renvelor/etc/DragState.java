/*
 * Holds a marker reference and two indices, which the constructor sets to -1.
 */
package com.renvelor.etc;

public class DragState 
{
	public interface Marker {}
	private int upIndex, downIndex;
	private Marker point;

	public DragState(Marker point) {
		this.point = point;
		downIndex = -1;
		upIndex = -1;
	}
}
