/*
 * Mutable string holder for one category, its id, slug, nama_kategori and foto, each behind a
 * getter and setter pair; fields never set read as null.
 */
package com.zendenia.app;

public class KategoriValue {
	 
	String id;
	String slug;
	String nama_kategori;
	String foto;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSlug() {
		return slug;
	}
	public void setSlug(String slug) {
		this.slug = slug;
	}
	public String getNama_kategori() {
		return nama_kategori;
	}
	public void setNama_kategori(String nama_kategori) {
		this.nama_kategori = nama_kategori;
	}
	public String getFoto() {
		return foto;
	}
	public void setFoto(String foto) {
		this.foto = foto;
	}
	
}
