/*
 * Contract for views that take padding through setPadding2 and can be put back through reset.
 */
package app.calendar.ui;

public interface Paddable{

	void setPadding2(int left, int top, int right, int bottom);
	void reset();
	
}
