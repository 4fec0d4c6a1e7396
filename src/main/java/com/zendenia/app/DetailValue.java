/*
 * Mutable holder of one product's details, filled through its setters and read through its
 * getters; it has only the default constructor, no checks and no logic. Every field is a String,
 * so anything numeric in it has to be parsed by whoever reads it. A field never set reads as null.
 */
package com.zendenia.app;

public class DetailValue {
	 
	/**
	 * Fields are package-private, so classes in com.zendenia.app can also read and write them
	 * directly.
	 */
	String idp;
	String judul;
	String harga;
	String waktu;
	String toko;
	String lokasi;
	String ukuran;
	String warna;
	String kategori;
	/**
	 * foto1 to foto6 are six separate slots, not a list, so there is no count of pictures; each
	 * slot never set reads as null.
	 */
	String foto1;
	String foto2;
	String foto3;
	String foto4;
	String foto5;
	String foto6;
	String kota;
	String qty;
	/**
	 * status has a setter but no getter, so outside this package it can be written but not read.
	 */
	String status;
	String berat;
	String id_kota;
	String id_toko;
	/**
	 * nama_toko likewise has only a setter, and it is stored apart from toko and id_toko; setting
	 * one leaves the others as they were.
	 */
	String nama_toko;
	String deskripsi;
	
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
	public String getWaktu() {
		return waktu;
	}
	public void setWaktu(String waktu) {
		this.waktu = waktu;
	}
	public String getToko() {
		return toko;
	}
	public void setToko(String toko) {
		this.toko = toko;
	}
	public String getLokasi() {
		return lokasi;
	}
	public void setLokasi(String lokasi) {
		this.lokasi = lokasi;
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
	public String getKategori() {
		return kategori;
	}
	public void setKategori(String kategori) {
		this.kategori = kategori;
	}
	public String getFoto1() {
		return foto1;
	}
	public void setFoto1(String foto1) {
		this.foto1 = foto1;
	}
	public String getFoto2() {
		return foto2;
	}
	public void setFoto2(String foto2) {
		this.foto2 = foto2;
	}
	public String getFoto3() {
		return foto3;
	}
	public void setFoto3(String foto3) {
		this.foto3 = foto3;
	}
	public String getFoto4() {
		return foto4;
	}
	public void setFoto4(String foto4) {
		this.foto4 = foto4;
	}
	public String getFoto5() {
		return foto5;
	}
	public void setFoto5(String foto5) {
		this.foto5 = foto5;
	}
	public String getFoto6() {
		return foto6;
	}
	public void setFoto6(String foto6) {
		this.foto6 = foto6;
	}
	public String getKota() {
		return kota;
	}
	public void setKota(String kota) {
		this.kota = kota;
	}
	public String getQty() {
		return qty;
	}
	public void setQty(String qty) {
		this.qty = qty;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getBerat() {
		return berat;
	}
	public void setBerat(String berat) {
		this.berat = berat;
	}
	public String getId_kota() {
		return id_kota;
	}
	public void setId_kota(String id_kota) {
		this.id_kota = id_kota;
	}
	public String getId_toko() {
		return id_toko;
	}
	public void setId_toko(String id_toko) {
		this.id_toko = id_toko;
	}
	public void setNama_toko(String nama_toko) {
		this.nama_toko = nama_toko;
	}
	public String getDeskripsi() {
		return deskripsi;
	}
	public void setDeskripsi(String deskripsi) {
		this.deskripsi = deskripsi;
	}
	
}
