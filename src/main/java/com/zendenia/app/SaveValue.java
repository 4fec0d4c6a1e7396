/*
 * Holds an invoice number and a status string, set and read through plain getters and setters.
 */
package com.zendenia.app;

public class SaveValue {
	 
	String no_invoice;
	String status;
	
	
	public String getNo_invoice() {
		return no_invoice;
	}
	public void setNo_invoice(String no_invoice) {
		this.no_invoice = no_invoice;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
