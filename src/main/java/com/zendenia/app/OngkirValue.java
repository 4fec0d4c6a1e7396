/*
 * Mutable holder of four strings for one entry; hari has only a setter, so outside this package it
 * can be set but not read.
 */
package com.zendenia.app;

public class OngkirValue {
	 
	String nama;
	String layanan;
	String harga;
	String hari;
	
	public String getNama() {
		return nama;
	}
	public void setNama(String nama) {
		this.nama = nama;
	}
	public String getLayanan() {
		return layanan;
	}
	public void setLayanan(String layanan) {
		this.layanan = layanan;
	}
	public String getHarga() {
		return harga;
	}
	public void setHarga(String harga) {
		this.harga = harga;
	}
	public void setHari(String hari) {
		this.hari = hari;
	}
	
}
