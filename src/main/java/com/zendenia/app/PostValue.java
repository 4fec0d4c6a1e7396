/*
 * Mutable holder of nine string fields for one entry, each with a getter and setter, read back
 * exactly as set, with null for any never set.
 */
package com.zendenia.app;

public class PostValue {
	 
	String idp;
	String judul;
	String harga;
	String lokasi;
	/**
	 * link and gambar are stored as given, with no parsing or checks.
	 */
	String link;
	String gambar;
	String toko;
	String waktu;
	/**
	 * qty is a String too, so a count goes in and comes out as text.
	 */
	String qty;
	
	public String getIdp() {
		return idp;
	}
	public void setIdp(String idp) {
		this.idp = idp;
	}
	public String getJudul() {
		return judul;
	}
	public void setJudul(String judul) {
		this.judul = judul;
	}
	public String getHarga() {
		return harga;
	}
	public void setHarga(String harga) {
		this.harga = harga;
	}
	public String getLokasi() {
		return lokasi;
	}
	public void setLokasi(String lokasi) {
		this.lokasi = lokasi;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getGambar() {
		return gambar;
	}
	public void setGambar(String gambar) {
		this.gambar = gambar;
	}
	public String getToko() {
		return toko;
	}
	public void setToko(String toko) {
		this.toko = toko;
	}
	public String getWaktu() {
		return waktu;
	}
	public void setWaktu(String waktu) {
		this.waktu = waktu;
	}
	public String getQty() {
		return qty;
	}
	public void setQty(String qty) {
		this.qty = qty;
	}
	
}
