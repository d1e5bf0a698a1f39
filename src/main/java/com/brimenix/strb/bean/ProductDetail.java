/*
 * Product detail built from ordered lists of pairs rather than maps, so attributes and
 * specifications keep their order for display. Each specParam entry pairs a specification name
 * with its selectable values, whose selected flags record the user's picks. The copy constructor
 * duplicates a value together with its selection. specInfo holds the price and stock for the
 * chosen specification.
 */
package com.brimenix.strb.bean;

import android.util.Pair;

import java.util.List;

/**
 * 商品（或房间）详情。由 ParseUtils.parseProductDetail 手工构建：attributeParam 为按顺序的
 * 属性名/值，specParam 为按顺序的规格名/可选规格值；specInfo 为选定规格后的价格和库存，未选定时为 null
 */
public class ProductDetail {

	private List<String> productPic;
	/**
	 * android.util.Pair has final fields, so changing one attribute means replacing its whole
	 * entry.
	 */
	private List<Pair<String, String>> attributeParam;
	/**
	 * The second element of each pair is the list of values for that name. A value's selected flag
	 * can change even though the Pair itself cannot.
	 */
	private List<Pair<String, List<Specification>>> specParam;
	private ProductInfo productInfo;
	/**
	 * Per the class doc, this stays null until a specification is chosen.
	 */
	private SpecificationInfo specInfo;

	public List<String> getProductPic() {
		return productPic;
	}

	public void setProductPic(List<String> productPic) {
		this.productPic = productPic;
	}

	public List<Pair<String, String>> getAttributeParam() {
		return attributeParam;
	}

	public void setAttributeParam(List<Pair<String, String>> attributeParam) {
		this.attributeParam = attributeParam;
	}

	public List<Pair<String, List<Specification>>> getSpecParam() {
		return specParam;
	}

	public void setSpecParam(List<Pair<String, List<Specification>>> specParam) {
		this.specParam = specParam;
	}

	public ProductInfo getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(ProductInfo productInfo) {
		this.productInfo = productInfo;
	}

	public SpecificationInfo getSpecInfo() {
		return specInfo;
	}

	public void setSpecInfo(SpecificationInfo specInfo) {
		this.specInfo = specInfo;
	}

	/**
	 * 商品基本信息。type：1 房型，2 单品；payWay：1 现付，2 预付
	 */
	public static class ProductInfo {
		/**
		 * store here is an int count for the product. SpecificationInfo has its own store for the
		 * chosen specification.
		 */
		private int store;
		private String productName;
		private String categoryName;
		private double marketPrice;
		private double productPrice;
		/**
		 * payWay and type are int codes, whose meanings are given in the class doc above.
		 */
		private int payWay;
		private int type;
		private String productDesc;
		private int cardType;
		/**
		 * These boolean getters use the get prefix, so bean mapping names the properties
		 * canAddToCart and isSingleBuy.
		 */
		private boolean canAddToCart;
		private boolean isSingleBuy;
		/**
		 * The delivery fee options for this product, in the same DeliveryFee type that
		 * OrderConfirm groups use.
		 */
		private List<DeliveryFee> templatefeeList;

		public int getStore() {
			return store;
		}

		public void setStore(int store) {
			this.store = store;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}

		public double getMarketPrice() {
			return marketPrice;
		}

		public void setMarketPrice(double marketPrice) {
			this.marketPrice = marketPrice;
		}

		public double getProductPrice() {
			return productPrice;
		}

		public void setProductPrice(double productPrice) {
			this.productPrice = productPrice;
		}

		public int getPayWay() {
			return payWay;
		}

		public void setPayWay(int payWay) {
			this.payWay = payWay;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getProductDesc() {
			return productDesc;
		}

		public void setProductDesc(String productDesc) {
			this.productDesc = productDesc;
		}

		public int getCardType() {
			return cardType;
		}

		public void setCardType(int cardType) {
			this.cardType = cardType;
		}

		public boolean getCanAddToCart() {
			return canAddToCart;
		}

		public void setCanAddToCart(boolean canAddToCart) {
			this.canAddToCart = canAddToCart;
		}

		public boolean getIsSingleBuy() {
			return isSingleBuy;
		}

		public void setIsSingleBuy(boolean isSingleBuy) {
			this.isSingleBuy = isSingleBuy;
		}

		public List<DeliveryFee> getTemplatefeeList() {
			return templatefeeList;
		}

		public void setTemplatefeeList(List<DeliveryFee> templatefeeList) {
			this.templatefeeList = templatefeeList;
		}
	}

	/**
	 * 一个可选的规格值。selected 只在客户端使用，记录用户是否选中
	 */
	public static class Specification {
		private String image;
		private String specVId;
		private String value;
		/**
		 * Starts false for values built by the no-argument constructor.
		 */
		private boolean selected;

		/**
		 * Declaring the copy constructor would remove the implicit default one, so a no-argument
		 * constructor is written out explicitly.
		 */
		public Specification() {
		}

		/**
		 * 复制一个规格值，包括选中状态
		 */
		public Specification(Specification spec) {
			// Copies all four fields. Strings are immutable, so afterwards the copy's selected can
			// change without affecting the source.
			this.image = spec.image;
			this.specVId = spec.specVId;
			this.value = spec.value;
			this.selected = spec.selected;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getSpecVId() {
			return specVId;
		}

		public void setSpecVId(String specVId) {
			this.specVId = specVId;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}

	/**
	 * 选定规格后的价格和库存
	 */
	public static class SpecificationInfo {
		private double price;
		/**
		 * Price and store apply to the chosen specification, not to the product as a whole.
		 */
		private int store;

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public int getStore() {
			return store;
		}

		public void setStore(int store) {
			this.store = store;
		}
	}
}
