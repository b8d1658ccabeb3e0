/*
 * Keeps a pen position, a heading in degrees and pen settings, and moves that position on a Paper,
 * asking it to draw a segment while the pen is down. Heading 0 points up the screen and grows
 * clockwise, so x moves by sin and y by minus cos. Grid moves go step * paper.grid pixels, and
 * most moves then pause through delay.
 */
package com.torralin.turtle;

import java.awt.Color;

public class Turtle { // public class name must match file name
	double x = 300, y = 160;
	Color col = Color.black;
	Paper paper;
	int step = 1;
	double dir = 0;
	boolean pen = true;
	int width = 1; // 1,2,3

	public Turtle(Paper paper) {
		this.paper = paper;
	}

	public String toString() {
		return "Turtle  x : " + (int) x + ", y : " + (int) y + ", dir : " + (int) dir;
	}

	public void setLineWidth(int w) {
		if (w >= 1 && w <= 3)
			width = w;
	}

	public void setAngle(int angle) {
		if (angle >= 0 && angle <= 360)
			dir = angle;
	}

	public void setAngle(double angle) {
		if (angle >= 0 && angle <= 360)
			dir = angle;
	}

	/**
	 * A negative heading wraps once by adding 360, e.g. dir 30 turned left 90 gives -60, then 300;
	 * angles outside 0 to 360 are ignored.
	 */
	public void turnLeft(int angle) {
		if (angle >= 0 && angle <= 360) {
			dir = dir - angle;
			if (dir < 0)
				dir = 360 + dir;
		}
	}

	public void turnLeft(double angle) {
		if (angle >= 0 && angle <= 360) {
			dir = dir - angle;
			if (dir < 0)
				dir = 360 + dir;
		}
	}

	/**
	 * Headings above 360 wrap by subtracting 360, e.g. 300 + 90 = 390 becomes 30; exactly 360 is
	 * kept.
	 */
	public void turnRight(int angle) {
		if (angle >= 0 && angle <= 360) {
			dir = dir + angle;
			if (dir > 360)
				dir = dir - 360;
		}
	}

	public void turnRight(double angle) {
		if (angle >= 0 && angle <= 360) {
			dir = dir + angle;
			if (dir > 360)
				dir = dir - 360;
		}
	}

	public void setDrawing(boolean draw) {
		pen = draw;
	}

	public boolean isDrawing() {
		return pen;
	}

	/**
	 * Example: dir 90 and d 10 from (300,160) give sin 1 and cos near 0, ending near (310,160); a
	 * segment is drawn only if the pen is down and the point moved.
	 */
	public void forward(int d) {
		double nx = x, ny = y;
		double deg = Math.toRadians(dir);
		nx = x + d * Math.sin(deg);
		ny = y - d * Math.cos(deg);
		if (pen && (nx != x || ny != y))
			paper.drawLine(x, y, nx, ny, col, width);
		x = nx;
		y = ny;
		delay();
	}

	public void forward(double d) {
		double nx = x, ny = y;
		double deg = Math.toRadians(dir);
		nx = x + d * Math.sin(deg);
		ny = y - d * Math.cos(deg);
		if (pen && (nx != x || ny != y))
			paper.drawLine(x, y, nx, ny, col, width);
		x = nx;
		y = ny;
		delay();
	}

	/**
	 * Moves opposite the heading, and unlike forward it draws even when the end point equals the
	 * start.
	 */
	public void backward(int d) {
		double nx = x, ny = y;
		double deg = Math.toRadians(dir);
		nx = x - d * Math.sin(deg);
		ny = y + d * Math.cos(deg);
		if (pen)
			paper.drawLine(x, y, nx, ny, col, width);
		x = nx;
		y = ny;
		delay();
	}

	public void backward(double d) {
		double nx = x, ny = y;
		double deg = Math.toRadians(dir);
		nx = x - d * Math.sin(deg);
		ny = y + d * Math.cos(deg);
		if (pen)
			paper.drawLine(x, y, nx, ny, col, width);
		x = nx;
		y = ny;
		delay();
	}

	/**
	 * Moves one grid step with no delay; left, right, up and down pause once after all n steps.
	 */
	public void goLeft() {
		if (pen)
			paper.drawLine(x, y, x - step * paper.grid, y, col, width);
		x -= step * paper.grid;
	}

	public void goUp() {
		if (pen)
			paper.drawLine(x, y, x, y - step * paper.grid, col, width);
		y -= step * paper.grid;
	}

	public void goRight() {
		if (pen)
			paper.drawLine(x, y, x + step * paper.grid, y, col, width);
		x += step * paper.grid;
	}

	public void goDown() {
		if (pen)
			paper.drawLine(x, y, x, y + step * paper.grid, col, width);
		y += step * paper.grid;
	}

	public void left(int n) {
		for (int i = 0; i < n; i++)
			goLeft();
		delay();
	}

	public void right(int n) {
		for (int i = 0; i < n; i++)
			goRight();
		delay();
	}

	public void up(int n) {
		for (int i = 0; i < n; i++)
			goUp();
		delay();
	}

	public void down(int n) {
		for (int i = 0; i < n; i++)
			goDown();
		delay();
	}

	/**
	 * Only sizes 1 to 4 are kept; other values leave step unchanged.
	 */
	public void setStepSize(int size) {
		if (size > 0 && size < 5)
			step = size;
	}

	public int getStepSize() {
		return step;
	}

	/**
	 * Moves without drawing or pausing, whatever the pen state.
	 */
	public void gotoXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void drawToXY(int x, int y) {
		if (pen)
			paper.drawLine(this.x, this.y, x, y, col, width);
		this.x = x;
		this.y = y;
	}

	public void gotoXY(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public void drawToXY(double x, double y) {
		if (pen)
			paper.drawLine(this.x, this.y, x, y, col, width);
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return (int) x;
	}

	public int getY() {
		return (int) y;
	}

	public double getXD() {
		return x;
	}

	public double getYD() {
		return y;
	}

	public void setColor(Color color) {
		col = color;
	}

	/**
	 * Pauses the calling thread 40 ms per paper.del unit, e.g. del 5 gives 200 ms; any exception
	 * from sleep is swallowed.
	 */
	protected void delay() {
		if (paper.del > 0)
			try {
				Thread.sleep(40 * paper.del);
			} catch (Exception ex) {
			}
	}

}
