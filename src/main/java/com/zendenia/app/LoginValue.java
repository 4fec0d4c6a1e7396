/*
 * Mutable holder of one user's login data as nine strings, each with a getter and setter and no
 * checks; values come out exactly as they were set.
 */
package com.zendenia.app;

public class LoginValue {
	 
	String id_user;
	String nama;
	String email;
	String telp;
	/**
	 * level is kept as text, so any comparison against it is a string comparison.
	 */
	String level;
	String alamat;
	String prop;
	String kab;
	/**
	 * token is a plain String like the rest and reads as null until setToken is called.
	 */
	String token;
	
	public String getId_user() {
		return id_user;
	}
	public void setId_user(String id_user) {
		this.id_user = id_user;
	}
	public String getNama() {
		return nama;
	}
	public void setNama(String nama) {
		this.nama = nama;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getTelp() {
		return telp;
	}
	public void setTelp(String telp) {
		this.telp = telp;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getAlamat() {
		return alamat;
	}
	public void setAlamat(String alamat) {
		this.alamat = alamat;
	}
	public String getProp() {
		return prop;
	}
	public void setProp(String prop) {
		this.prop = prop;
	}
	public String getKab() {
		return kab;
	}
	public void setKab(String kab) {
		this.kab = kab;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
}
