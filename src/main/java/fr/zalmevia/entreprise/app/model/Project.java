/*
 * Holds one project's title, description, image name, date and extras as plain strings, read and
 * written through getters and setters; the no-argument constructor leaves all five null.
 */
package fr.zalmevia.entreprise.app.model;

public class Project {
	//Atributos	
	private String mTitulo, mDescripcion, mFoto, mFecha, mExtras;

	//Constructores
	public Project() {
	}
	
	/**
	 * Arguments map in order to title, description, image name, date and extras; none are checked,
	 * so nulls pass straight through.
	 */
	public Project(String titulo, String desciption, String foto, String date, String extras) {
		this.mTitulo = titulo;
		this.mDescripcion = desciption;
		this.mFoto = foto;
		this.mFecha = date;
		this.mExtras = extras;
	}
	
	//Métodos get/set
	public String getmTitulo() {
		return mTitulo;
	}
	
	public void setmTitulo(String mTitulo) {
		this.mTitulo = mTitulo;
	}
	
	public String getmDescripcion() {
		return mDescripcion;
	}
	
	public void setmDescripcion(String mDescripcion) {
		this.mDescripcion = mDescripcion;
	}

	public String getmFoto() {
		return mFoto;
	}
	
	public void setmFoto(String mFoto) {
		this.mFoto = mFoto;
	}

	public String getmFecha() {
		return mFecha;
	}
	
	public void setmFecha(String mFecha) {
		this.mFecha = mFecha;
	}

	public String getmExtras() {
		return mExtras;
	}
	
	public void setmExtras(String mExtras) {
		this.mExtras = mExtras;
	}
}
