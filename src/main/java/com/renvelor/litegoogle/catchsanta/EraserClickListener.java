/*
 * Maps eight eraser buttons, identified by view ids 2001 to 2008, to brush settings on the
 * fragment's shared eraser paint. A click on any of these ids calls resetEraserButtons, gives the
 * chosen button its "on" background, and then sets the stroke join, cap and width.
 */
package com.renvelor.litegoogle.catchsanta;

import android.graphics.Paint;
import android.view.View;

class EraserClickListener implements View.OnClickListener {
	
	final BoothFragment owner;
	
	EraserClickListener(BoothFragment ownerFragment) {
		owner = ownerFragment;
	}
	
	@Override
	public void onClick(View element) {
		// Ids 2001 to 2004 give round joins and caps, and ids 2005 to 2008 give square caps with
		// mitred joins. Within each group the widths rise 20, 40, 70, 100, and id 2001 + n
		// highlights eraserButtons[n]. Any other id changes nothing.
		switch (element.getId()) {
		// The reset comes before the new background is set, so it cannot undo the highlight.
		case 2001:
			owner.resetEraserButtons();
			owner.eraserButtons[0].setBackgroundResource(R.drawable.f2_item_eraser_1on);
			owner.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
			owner.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
			owner.eraserPaint.setStrokeWidth(20);
			break;

		case 2002:
			owner.resetEraserButtons();
			owner.eraserButtons[1].setBackgroundResource(R.drawable.f2_item_eraser_2on);
			owner.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
			owner.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
			owner.eraserPaint.setStrokeWidth(40);
			break;
		case 2003:
			owner.resetEraserButtons();
			owner.eraserButtons[2].setBackgroundResource(R.drawable.f2_item_eraser_3on);
			owner.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
			owner.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
			owner.eraserPaint.setStrokeWidth(70);
			break;
		case 2004:
			owner.resetEraserButtons();
			owner.eraserButtons[3].setBackgroundResource(R.drawable.f2_item_eraser_4on);
			owner.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
			owner.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
			owner.eraserPaint.setStrokeWidth(100);
			break;

		// The widths repeat the round group's, but square caps make the stroke ends square.
		case 2005:
			owner.resetEraserButtons();
			owner.eraserButtons[4].setBackgroundResource(R.drawable.f2_item_eraser_5on);
			owner.eraserPaint.setStrokeJoin(Paint.Join.MITER);
			owner.eraserPaint.setStrokeCap(Paint.Cap.SQUARE);
			owner.eraserPaint.setStrokeWidth(20);
			break;
		case 2006:
			owner.resetEraserButtons();
			owner.eraserButtons[5].setBackgroundResource(R.drawable.f2_item_eraser_6on);
			owner.eraserPaint.setStrokeJoin(Paint.Join.MITER);
			owner.eraserPaint.setStrokeCap(Paint.Cap.SQUARE);
			owner.eraserPaint.setStrokeWidth(40);
			break;
		case 2007:
			owner.resetEraserButtons();
			owner.eraserButtons[6].setBackgroundResource(R.drawable.f2_item_eraser_7on);
			owner.eraserPaint.setStrokeJoin(Paint.Join.MITER);
			owner.eraserPaint.setStrokeCap(Paint.Cap.SQUARE);
			owner.eraserPaint.setStrokeWidth(70);
			break;
		case 2008:
			owner.resetEraserButtons();
			owner.eraserButtons[7].setBackgroundResource(R.drawable.f2_item_eraser_8on);
			owner.eraserPaint.setStrokeJoin(Paint.Join.MITER);
			owner.eraserPaint.setStrokeCap(Paint.Cap.SQUARE);
			owner.eraserPaint.setStrokeWidth(100);
			break;		
		}
	}

}
