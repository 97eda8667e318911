/*
 * Plain holder for one advertisement record: an identifier, last-edit time, image URL and link,
 * each stored and read as a string without checks.
 */
package com.st.microxplorer.mcu;

public class McuAd {
	
	private String id_ad ;
	private String lastEditTime ;
	private String image ;
	private String link ;
	

	public String getId_ad() {
		return id_ad;
	}
	
	public String getLastEditTime() {
		return lastEditTime;
	}

	public String getImageUrl() {
		return image;
	}
	
	public String getLink() {
		return link;
	}
	
	public void setid_ad( String idAd) {
		this.id_ad = idAd;
	}

	public void setlastEditTime( String lastEditTime) {
		this.lastEditTime = lastEditTime;
	}

	/**
	 * Stored in the field named image and read back through getImageUrl.
	 */
	public void setimageUrl (String imageUrl) {
		this.image = imageUrl;
	}
	
	public void setlink (String link) {
		this.link = link ;
	}

	
}
