/*
 * Product summary with a name, a picture and two prices, both held as doubles exactly as received.
 */
package com.brimenix.strb.bean;

/**
 * 商品：列表、首页和搜索结果中的一项
 */
public class Product extends Entity {

	private String productName;
	private String productPic;
	private double productPrice;
	/**
	 * marketPrice is stored on its own, and nothing here relates it to productPrice.
	 */
	private double marketPrice;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductPic() {
		return productPic;
	}

	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}

	public double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public double getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}
}
