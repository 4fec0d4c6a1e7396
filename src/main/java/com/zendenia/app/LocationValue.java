/*
 * Mutable pair of strings, idp and nama, with a getter and setter each.
 */
package com.zendenia.app;

public class LocationValue {
	 
	String idp;
	String nama;
	
	public String getIdp() {
		return idp;
	}
	public void setIdp(String idp) {
		this.idp = idp;
	}
	public String getNama() {
		return nama;
	}
	public void setNama(String nama) {
		this.nama = nama;
	}
	
}
