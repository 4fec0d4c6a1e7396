/*
 * Mutable holder of one item's string fields, filled field by field through setters and read back
 * through getters with no checks or conversion. It keeps a single gambar field rather than
 * numbered ones.
 */
package com.zendenia.app;

public class ItemValue {
	 
	/**
	 * Package-private fields; any never set reads as null, and all are Strings, so numeric values
	 * stay text until a reader parses them.
	 */
	String id;
	String nama;
	String harga;
	String berat;
	String qty;
	String kota;
	String id_toko;
	String toko;
	String gambar;
	String ukuran;
	String warna;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNama() {
		return nama;
	}
	public void setNama(String nama) {
		this.nama = nama;
	}
	public String getHarga() {
		return harga;
	}
	public void setHarga(String harga) {
		this.harga = harga;
	}
	public String getBerat() {
		return berat;
	}
	public void setBerat(String berat) {
		this.berat = berat;
	}
	public String getQty() {
		return qty;
	}
	public void setQty(String qty) {
		this.qty = qty;
	}
	public String getKota() {
		return kota;
	}
	public void setKota(String kota) {
		this.kota = kota;
	}
	public String getId_toko() {
		return id_toko;
	}
	public void setId_toko(String id_toko) {
		this.id_toko = id_toko;
	}
	public String getToko() {
		return toko;
	}
	public void setToko(String toko) {
		this.toko = toko;
	}
	public String getGambar() {
		return gambar;
	}
	public void setGambar(String gambar) {
		this.gambar = gambar;
	}
	public String getUkuran() {
		return ukuran;
	}
	public void setUkuran(String ukuran) {
		this.ukuran = ukuran;
	}
	public String getWarna() {
		return warna;
	}
	public void setWarna(String warna) {
		this.warna = warna;
	}
	
}
