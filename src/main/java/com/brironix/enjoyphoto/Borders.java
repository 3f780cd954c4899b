package com.brironix.enjoyphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Draws a frame around a bitmap from a corner bitmap and a line bitmap; both must be set through
 * the setters before drawing.
 */
public class Borders {
	private Context ctx;
	private Shared shared;
	private MyPaint mFillPaintFrame, mFillLinePaintFrame;
	private BitmapShader mBitmapFrameCornerShader, mBitmapFrameLineShader;
	private Bitmap mBitmapFrameCorner, mBitmapFrameLine;
	private Matrix mCornerShaderMatrix = null, mLineShaderMatrix = null;

	private int mFrameType, mWidth, mHeight;
	private boolean isPiPFeature = false;
	
	public void setIsPiPFeature(boolean isPiPFeature){
		this.isPiPFeature =isPiPFeature;
	}
	
	public Borders(Context context){
		ctx = context;
		shared = new Shared();
	}

	public void setmBitmapFrameCorner(Bitmap mBitmapFrameCorner) {
		this.mBitmapFrameCorner = mBitmapFrameCorner;
	}
	
	public void setmBitmapFrameLine(Bitmap mBitmapFrameLine) {
		this.mBitmapFrameLine = mBitmapFrameLine;
	}

	/**
	 * Returns a copy of the given bitmap enlarged by 6 pixels on each side and surrounded by the frame. The given
	 * bitmap is recycled.
	 */
	public Bitmap drawPIPborder(Bitmap clonedBitmap) {
		// 12 = 6 pixels of frame room on each side, e.g. 100x80 in gives 112x92 out.
		Bitmap magicframe = Bitmap.createBitmap(clonedBitmap.getWidth()+12, clonedBitmap.getHeight()+12, Bitmap.Config.ARGB_8888);
		Canvas canvasPiP = new Canvas(magicframe);
		
		mWidth = clonedBitmap.getWidth() + 12;
		mHeight = clonedBitmap.getHeight() + 12;
		
		// Only the corner style is ever used from here, so both corner and line bitmaps are
		// required.
		mFrameType = 0;
		
		MyPaint bitmapPaint = new MyPaint();

		// The frame is painted first and the picture drawn on top at (6, 6), so the picture covers
		// the inner part of the frame.
		drawMagicFrame(canvasPiP);
		
		canvasPiP.drawBitmap(clonedBitmap, 6, 6, bitmapPaint);
		// Recycled after drawing; callers must not use the passed bitmap again.
		shared.recycleBitmap(clonedBitmap);
		return magicframe;

	}
	
	

	/**
	 * This is the function which sets the Magic frame and fill Corner shader, Line shader and all other business logic
	 * in frame
	 * 
	 * @param canvas
	 */
	private void drawMagicFrame(Canvas canvas) {
		// Paints and matrices are rebuilt on each draw, so state from an earlier frame never
		// carries over.
		initPaintFrame();
		// 0: frame with corners, 1: frame without corners
		if (mFrameType == 0) {
			drawFrameWithCorners(canvas);
		} else if (mFrameType == 1) {
			drawFrameWithNoCorners(canvas);
		}
	}

	/**
	 * This function creates the object for all the Paints that is used to create a frame and, for a frame with
	 * corners, initialises the BitmapShader for the FrameCorner
	 */
	private void initPaintFrame() {
		mFillPaintFrame = new MyPaint();
		mCornerShaderMatrix = new Matrix();
		mFillPaintFrame.setStyle(Paint.Style.FILL);
		mFillLinePaintFrame = new MyPaint();
		mLineShaderMatrix = new Matrix();
		mFillLinePaintFrame.setStyle(Paint.Style.FILL);
		
		// Construct a BitmapShader using the corner bitmap
		if (mFrameType == 0) {
			// Needs mBitmapFrameCorner to be non-null when the frame type is 0.
			mFillPaintFrame.setStrokeWidth(mBitmapFrameCorner.getHeight());
			mBitmapFrameCornerShader = new BitmapShader(mBitmapFrameCorner, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		} else if (mFrameType == 1) {
			mFillPaintFrame.setStrokeWidth(mBitmapFrameLine.getHeight());
			mFillLinePaintFrame.setStrokeWidth(mBitmapFrameLine.getHeight());
		}
	}
	
	/**
	 * Paints the top side left corner frame, top side right corner frame, bottom side left corner frame, bottom side
	 * right corner frame and the four frame lines when the frame has corners
	 * 
	 * @param canvas
	 *            - The Canvas for the Paint that is set to the frame
	 */
	private void drawFrameWithCorners(Canvas canvas) {

		// split the whole effect border into 8 subparts (2 horizontal + 2 vertical + 4 corners)
		drawTopAndBottomLine(canvas, mBitmapFrameCorner.getWidth(), 0, false);
		// The bottom line starts at mHeight minus the line bitmap height so it sits flush with the
		// lower edge.
		drawTopAndBottomLine(canvas, mBitmapFrameCorner.getWidth(), mHeight - mBitmapFrameLine.getHeight(), true);
		drawLeftAndRightLine(canvas, 0, mBitmapFrameCorner.getHeight(), true);
		// For vertical lines the line bitmap is rotated 90 degrees, so its height becomes the
		// drawn thickness; hence the right line starts at mWidth minus that height.
		drawLeftAndRightLine(canvas, mWidth - mBitmapFrameLine.getHeight(), mBitmapFrameCorner.getHeight(), false);

		// Setting tranX-tranY parameters for the corner brush, then filling the region of the top left corner.
		setLeftTopBrushCorner(0, 0);
		canvas.drawRect(0, 0, mBitmapFrameCorner.getWidth(), mBitmapFrameCorner.getHeight(), mFillPaintFrame);

		// Top right corner.
		setTopRightBrushCorner(mWidth - mBitmapFrameCorner.getWidth(), 0);
		canvas.drawRect(mWidth - mBitmapFrameCorner.getWidth(), 0, mWidth, mBitmapFrameCorner.getHeight(), mFillPaintFrame);

		// Bottom right corner.
		setRightBottomBrushCorner(mWidth - mBitmapFrameCorner.getWidth(), mHeight - mBitmapFrameCorner.getHeight());
		canvas.drawRect(mWidth - mBitmapFrameCorner.getWidth(), mHeight - mBitmapFrameCorner.getHeight(), mWidth, mHeight,
				mFillPaintFrame);

		// Bottom left corner.
		setBottomLeftBrushCorner(0, mHeight - mBitmapFrameCorner.getHeight());
		canvas.drawRect(0, mHeight - mBitmapFrameCorner.getHeight(), mBitmapFrameCorner.getWidth(), mHeight, mFillPaintFrame);
	}

	/**
	 * Paints the Horizontal frame line between the four corners when the frame has corners
	 * 
	 * @param canvas
	 *            - The Canvas for the Paint that is set to the frame Line
	 * @param column
	 *            - The starting point from where the frame line is to be drawn
	 * @param rowHeight
	 *            - The row at which the frame line is drawn
	 * @param forFrameBase
	 *            - true for the bottom line, which is drawn rotated by 180 degrees
	 */
	private void drawTopAndBottomLine(Canvas canvas, float column, float rowHeight, boolean forFrameBase) {
		float frameLineWidth, width = mBitmapFrameLine.getWidth() , height = mBitmapFrameLine.getHeight();

		// Stroke width is the smaller side of the line bitmap, its thickness when horizontal.
		frameLineWidth = width > height ? height :  width;
		mFillLinePaintFrame.setStrokeWidth(frameLineWidth);
		mBitmapFrameLineShader = new BitmapShader(mBitmapFrameLine, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		float limitLessWidth;

		if(isPiPFeature){
			// With isPiPFeature the end is fixed from an assumed width of 640 instead of mWidth,
			// so lines run to the same place whatever the bitmap size.
			limitLessWidth = 640 - 2 - mBitmapFrameCorner.getWidth();
		}else{
			limitLessWidth = mWidth - mBitmapFrameCorner.getWidth();
		} 

		// Tiles the line bitmap one width at a time from column up to the start of the right
		// corner.
		while (column < limitLessWidth) {
			mLineShaderMatrix.setTranslate(column, rowHeight);
			// if it is the frame base, rotate frame line in order to make it
			// rotate 180 degree
			if (forFrameBase) {
				// Rotating about the tile centre flips the tile in place, so the bottom line faces
				// the other way without moving off the tile.
				mLineShaderMatrix.preRotate(180, width / 2, height / 2);
			}
			mBitmapFrameLineShader.setLocalMatrix(mLineShaderMatrix);
			mFillLinePaintFrame.setShader(mBitmapFrameLineShader);

			column += width;

			// The last tile runs past limitLessWidth and its end is set to limitLessWidth + 12;
			// e.g. limit 100, tile ending at 120 is drawn to 112.
			float lineXLength = (column > limitLessWidth) ? limitLessWidth + 12 : column;

			// The shader is translated to this tile's origin, so each rectangle shows one whole
			// copy of the line bitmap.
			canvas.drawRect(column - width, rowHeight, lineXLength, rowHeight + height, mFillLinePaintFrame);
		}
	}

	/**
	 * Paints the Vertical frame line between the four corners when the frame has corners
	 * 
	 * @param canvas
	 *            - The Canvas for the Paint that is set to the frame Line
	 * @param column
	 *            - The starting point from where the frame line is to be drawn
	 * @param rowHeight
	 *            - The row from where the frame line is to be drawn
	 * @param forFrameBase
	 *            - true for the left line (rotated by -90 degrees), false for the right line (rotated by 90 degrees)
	 */
	private void drawLeftAndRightLine(Canvas canvas, float column, float rowHeight, boolean forFrameBase) {
		float width = mBitmapFrameLine.getWidth(), clipedWidth, frameLineWidth, height = mBitmapFrameLine.getHeight()
																						;

		frameLineWidth = width > height ? height :  width;
		mFillLinePaintFrame.setStrokeWidth(frameLineWidth);
		mBitmapFrameLineShader = new BitmapShader(mBitmapFrameLine, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		
		float limitLessHeight;
		if(isPiPFeature){
			limitLessHeight = 640 - 2 - mBitmapFrameCorner.getHeight();
		}else{
			limitLessHeight = mHeight - mBitmapFrameCorner.getHeight();
		}
		
		while (rowHeight < limitLessHeight) {
			// Offsets the translation by half of (width - height) so the tile, rotated about its
			// centre, lands on column and rowHeight; e.g. 40x10 shifts by 15.
			mLineShaderMatrix.setTranslate(column - (width - height) / 2, rowHeight + (width - height) / 2);

			// rotate the horizontal frame line by 90 degrees, in the direction depending on the side
			if (forFrameBase) {
				// Left and right lines turn in opposite directions so both face the same way
				// relative to the picture.
				mLineShaderMatrix.preRotate(-90, width / 2, height / 2);
			} else {
				mLineShaderMatrix.preRotate(90, width / 2, height / 2);
			}

			mBitmapFrameLineShader.setLocalMatrix(mLineShaderMatrix);
			mFillLinePaintFrame.setShader(mBitmapFrameLineShader);

			// Advances by the bitmap width because, once rotated, the tile's length runs
			// vertically.
			rowHeight += width;
			clipedWidth = height;

			// Same clamp as for horizontal lines: the last tile is cut at limitLessHeight + 12.
			float lineYLength = (rowHeight > limitLessHeight) ? limitLessHeight + 12 : rowHeight;

			canvas.drawRect(column, rowHeight - width, column + clipedWidth, lineYLength, mFillLinePaintFrame);
		}
	}

	/**
	 * Paints the horizontal and vertical frame lines when the frame has no corners
	 * 
	 * @param canvas
	 *            - The Canvas for the Paint that is set to the frame Line
	 */
	private void drawFrameWithNoCorners(Canvas canvas) {
		setHorizonBrushNoCorner();
		// Lines are stroked along their centre, so y is half the line height to keep the stroke
		// inside the edge.
		canvas.drawLine(0, mBitmapFrameLine.getHeight() / 2.f, mWidth + mBitmapFrameLine.getWidth() / 2.f, mBitmapFrameLine.getHeight()
				/ 2.f, mFillPaintFrame);

		canvas.drawLine(0, mHeight - mBitmapFrameLine.getHeight() / 2.f, mWidth + mBitmapFrameLine.getWidth() / 2.f, mHeight
				- mBitmapFrameLine.getHeight() / 2.f, mFillPaintFrame);

		/* Draw vertical line between two ends with no corners */
		setVerticalBrushNoCorner();
		// Vertical lines start and end one line height in from the top and bottom so they meet the
		// horizontal lines without overlap.
		canvas.drawLine(mBitmapFrameLine.getWidth() / 2.f, mBitmapFrameLine.getHeight(), mBitmapFrameLine.getWidth() / 2.f,
				mHeight - mBitmapFrameLine.getHeight(), mFillPaintFrame);

		canvas.drawLine(mWidth - mBitmapFrameLine.getWidth() / 2.f, mBitmapFrameLine.getHeight(),
				mWidth - mBitmapFrameLine.getWidth() / 2.f, mHeight - mBitmapFrameLine.getHeight(), mFillPaintFrame);
	}

	/**
	 * Positions the corner shader for the top left corner
	 * 
	 * @param column
	 *            - The x position of the corner
	 * @param row
	 *            - The y position of the corner
	 */
	private void setLeftTopBrushCorner(float column, float row) {
		mCornerShaderMatrix.setTranslate(column, row);
		mBitmapFrameCornerShader.setLocalMatrix(mCornerShaderMatrix);
		mFillPaintFrame.setShader(mBitmapFrameCornerShader);
	}

	/**
	 * Positions the corner shader for the top right corner, rotated by 90 degrees
	 * 
	 * @param column
	 *            - The x position of the corner
	 * @param row
	 *            - The y position of the corner
	 */
	private void setTopRightBrushCorner(float column, float row) {
		mCornerShaderMatrix.setTranslate(column, row);
		// Rotates about the corner bitmap centre so a square corner stays in its cell; a
		// non-square one would be shifted.
		mCornerShaderMatrix.preRotate(90, mBitmapFrameCorner.getWidth() / 2.0f, mBitmapFrameCorner.getHeight() / 2.0f);
		mBitmapFrameCornerShader.setLocalMatrix(mCornerShaderMatrix);
		mFillPaintFrame.setShader(mBitmapFrameCornerShader);
	}

	/**
	 * Positions the corner shader for the bottom right corner, rotated by 180 degrees
	 * 
	 * @param column
	 *            - The x position of the corner
	 * @param row
	 *            - The y position of the corner
	 */
	private void setRightBottomBrushCorner(float column, float row) {
		mCornerShaderMatrix.setTranslate(column, row);
		mCornerShaderMatrix.preRotate(180, mBitmapFrameCorner.getWidth() / 2.0f, mBitmapFrameCorner.getHeight() / 2.0f);
		mBitmapFrameCornerShader.setLocalMatrix(mCornerShaderMatrix);
		mFillPaintFrame.setShader(mBitmapFrameCornerShader);
	}

	/**
	 * Positions the corner shader for the bottom left corner, rotated by 270 degrees
	 * 
	 * @param column
	 *            - The x position of the corner
	 * @param row
	 *            - The y position of the corner
	 */
	private void setBottomLeftBrushCorner(float column, float row) {
		mCornerShaderMatrix.setTranslate(column, row);
		// Each corner gets a further 90 degrees clockwise than the last, so one corner bitmap
		// serves all four.
		mCornerShaderMatrix.preRotate(270, mBitmapFrameCorner.getWidth() / 2.0f, mBitmapFrameCorner.getHeight() / 2.0f);
		mBitmapFrameCornerShader.setLocalMatrix(mCornerShaderMatrix);
		mFillPaintFrame.setShader(mBitmapFrameCornerShader);
	}

	/**
	 * Sets a repeating frame line shader for the horizontal lines when there is no corner
	 */
	private void setHorizonBrushNoCorner() {
		mFillPaintFrame.setStrokeWidth(mBitmapFrameLine.getHeight());
		// Replaces the corner shader with a repeating line shader; the vertical brush reuses this
		// shader.
		mBitmapFrameCornerShader = new BitmapShader(mBitmapFrameLine, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		mFillPaintFrame.setShader(mBitmapFrameCornerShader);
	}

	/**
	 * Rotates the frame line shader by 90 degrees for the vertical lines when there is no corner
	 */
	private void setVerticalBrushNoCorner() {
		mFillPaintFrame.setStrokeWidth(mBitmapFrameLine.getHeight());
		// preRotate adds to the current matrix, so the rotation builds on whatever that matrix
		// already holds.
		mCornerShaderMatrix.preRotate(90, mBitmapFrameLine.getWidth() / 2, mBitmapFrameLine.getHeight() / 2);
		mBitmapFrameCornerShader.setLocalMatrix(mCornerShaderMatrix);
		mFillPaintFrame.setShader(mBitmapFrameCornerShader);
	}

	/**
	 * Releases the frame shaders, matrices and paint and recycles the frame bitmaps
	 */
	public void resetAndRecycleAllFrameObjects() {
		mBitmapFrameCornerShader = null;
		mCornerShaderMatrix = null;
		mLineShaderMatrix = null;

		mFillPaintFrame = null;
		// -1 matches neither frame type, so drawMagicFrame draws nothing until drawPIPborder sets
		// the type again.
		mFrameType = -1;

		if (shared != null) {
			// The frame bitmaps are recycled, so new ones must be set before drawing again.
			shared.recycleBitmap(mBitmapFrameCorner);
			shared.recycleBitmap(mBitmapFrameLine);
		}
		System.gc();
	}
}
