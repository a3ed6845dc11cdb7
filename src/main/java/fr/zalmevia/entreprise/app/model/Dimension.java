/*
 * Holds a mutable width and height pair as public integer fields.
 */
package fr.zalmevia.entreprise.app.model;

public class Dimension {
	
	public int width;
	public int heigth;
	
	public Dimension(int width, int heigth) {
		this.width = width;
		this.heigth = heigth;
	}
	
	public Dimension() {
		this.width = 0;
		this.heigth = 0;
	}
}
