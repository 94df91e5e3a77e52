/*
 * A mutable bean for one websites row, filled column by column by Helper.getWebsites. When Helper
 * writes a row, bookmarkValues takes the category from its catId argument and never reads wc_id.
 */
package settergetter;

/**
 * One bookmark: drawable is its icon URL, wc_id the id of the category it is filed under.
 */
public class Websites {
	private int id;
	private String name;
	private String url;
	private String drawable;
	private int wc_id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDrawable() {
		return drawable;
	}

	public void setDrawable(String drawable) {
		this.drawable = drawable;
	}

	public int getWc_id() {
		return wc_id;
	}

	public void setWc_id(int wc_id) {
		this.wc_id = wc_id;
	}
}
