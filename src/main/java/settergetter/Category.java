/*
 * A mutable bean that Helper.getCategory fills from each row. toString returns the name, so it is
 * null until setCategoryName is called.
 */
package settergetter;

/**
 * One bookmark category. The category spinner's ArrayAdapter shows toString, the name.
 */
public class Category {
	private int categoryID;
	private String categoryName;

	public int getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	@Override
	public String toString() {
		return categoryName;
	}
}
