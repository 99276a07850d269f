/*
 * Holds a rectangular float grid and gives a normalised element-wise product with another grid of
 * the same shape, divided by this grid's own element sum.
 */
package com.elrinex.sdk.algorithm;

public final class Matrix {

	private float[][] data = null;
	private float sum;

	public Matrix(float[][] data) {
		if(!isValidMatrix(data)) 
			throw new IllegalArgumentException("Invalid Matrix size.");
		this.data = data;
		// The sum is taken once here, so later writes to the caller's array change get but not the
		// divisor.
		sum=sumElements();
	}
	private float sumElements() {
		float sum=0;
		for (float[] ds : data) {
			for (float f : ds) {
				sum+=f;
			}
		}
		return sum;
	}
	public int getSum() {
		return (int) sum;
	}
	
	public float get(int row, int col) {
		return this.data[row][col];
	}
	
	public float convolve(Matrix m2) {
		if(!isSameSize(this, m2)) 
			throw new IllegalArgumentException("Matrices are not the same size.");
		final int rows = this.getRows();
		final int columns = this.getColumns();
		float result = 0;
		for(int xi = 0; xi < rows; xi++) {
			for(int xj = 0; xj < columns; xj++) {
				result += (this.get(xi, xj) * m2.get(xi, xj));
			}
		}
		
		// Example: this = {{1,1},{1,1}} (sum 4) and m2 = {{2,4},{6,8}} give 20/4 = 5; a zero sum
		// gives infinity or NaN.
		return result/sum;
	}
	
	public int getRows() {
		return this.data.length;
	}

	public int getColumns() {
		return this.data[0].length;
	}

	public static boolean isSameSize(Matrix m1, Matrix m2) {
		return m1.getRows() == m2.getRows() && m1.getColumns() == m2.getColumns();
	}
	
	public static boolean isValidMatrix(float[][] m) {
		// Only the outer array must be non-empty; zero-length rows pass if all rows match.
		if(m.length == 0) return false;
		int length = m[0].length;
		for(int i = 1; i < m.length; i++) {
			if(m[i].length != length) return false;
		}
		return true;

	}
}
