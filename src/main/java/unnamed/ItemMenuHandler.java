/*
 * Declares a broad set of callbacks with no bodies, so any class implementing it must supply every
 * one of them. The shown code holds no state and fixes no order in which the calls must come.
 * Every method returns void, so any outcome has to travel through the implementer's own state.
 * Many methods take a single Packet, while the rest take strings, numbers, int arrays or a
 * boolean.
 */
package unnamed;

public interface ItemMenuHandler
{
	
	void runAll();
	void showScreen(Packet p);
	void showMessage(String s);
	void addItem(Packet p);
	/**
	 * Has the same parameter list as insertAt, an int then a Packet, and the interface does not
	 * say how the two differ, so check the implementation before choosing one.
	 */
	void insertItem(int i, Packet p);
	void removeItem(Packet p);
	void setEntry(String s, int j, String s2);
	/**
	 * Takes four strings among seven values in a fixed order, and the compiler cannot catch two
	 * string arguments passed in swapped slots.
	 */
	void setDetails(int j, String s1, String s2, String s3, short word, byte b, String s4);
	void setPair(String s1, String s2);
	void setLabel(int anim, String s);
	void setText(int anim, String s);
	void selectItem(Packet p);
	void openUrl(String url);
	void back();
	void showDetail(Packet p);
	void setTime(long l);
	void setFlag(String s, int s2, byte mode);
	void setCaption(String s);
	void setHint(String s);
	
	void setTitle(String s);
	void bindItem(String role, Packet p);
	
	void loadItem(Packet p);
	void saveItem(Packet p);
	void setMode(int mode, byte b);
	void drawItem(Packet p);
	
	void updateItem(Packet p);
	void activateItem(Packet p);
	
	void setFooter(String s);
	void closeItem(Packet p);
	
	void clearAll();
	void refresh();
	void enableItem(Packet p);
	void disableItem(Packet p);
	void hideItem(Packet p);
	void showItem(Packet p);
	
	void focusItem(Packet p);
	/**
	 * Receives the int array as a reference, so whether the implementer keeps it or copies it
	 * decides whether a caller may reuse the array afterwards.
	 */
	void setIndices(String rolw, int[] indics);
	void reset();
	
	void start();
	void setCount(String s, int j);
	void stop();
	
	
	void setPairCount(String name, String value, int count);
	void addPair(String name, String value, int count);
	void moveItem(Packet p);
	void sortItem(Packet p);
	
	void scrollItem(Packet p);
	void resizeItem(Packet p);
	void setSubtitle(String s);
	void setIcon(String s);
	void openItem(Packet p);
	
	void playItem(Packet p);
	void pauseItem(Packet p);
	
	void resumeItem(Packet p);
	void repaintItem(Packet p);
	
	void layoutItem(Packet p);
	
	void addIndices(String rol, int[] indics);
	void pause();
	
	void setRecord(String k, short r, int i2, String s, long place);
	void setUrl(String s);
	void setNote(String s);
	void toggleItem(Packet p);
	void selectAll(Packet p);
	
	void deselectAll(Packet p);
	void setColor(String col);
	void resume();
	
	void flush();
	void load();
	void save();
	
	void insertAt(int index, Packet p);
	void confirmItem(Packet p);
	/**
	 * The boolean is the only thing that separates this call from addOption's two-string form, and
	 * its meaning is left to the implementation.
	 */
	void setOption(String k, String v, boolean prefKey);
	
	void addOption(String k, String v);
	void cancelItem(Packet p);
	
	void addFlag(String k, String v, boolean spec);
	
	void setTriple(String k, String v, String n);
	void setStatus(String status);
	void openMenu(Packet p);
	void closeMenu(Packet p);
	void nextItem(Packet p);
	
	
	void previousItem(Packet p);
	void firstItem(Packet p);
	void lastItem(Packet p);
	void expandItem(Packet p);
	void collapseItem(Packet p);
	void setKey(byte b);
	void setHeader(String status);
	void addCount(String s, int j);
	void clearSelection();
	void highlightItem(Packet p);
	void replacePair(String s1, String s2);
	void unhighlightItem(Packet p);
	void markItem(Packet p);
	void unmarkItem(Packet p);
	void setFooterText(String s);
	void setLongValue(String s, long l);
	void setLongKey(long l, String s);
	void setDescription(String s);
	/**
	 * Takes two longs of the same type in a row, so the caller must keep them in the order the
	 * implementer reads them.
	 */
	void setRange(String s, long l, long l2);
	void setBalance(long l);
	void releaseItem(Packet p);
	void detachItem(Packet p);
	void bindView(Packet p);
	void unbindView(Packet p);
	void encodeItem(Packet p);
	void decodeItem(Packet p);
	void sendItem(Packet p);
	void receiveItem(Packet p);
	void validateItem(Packet p);
	void commitItem(Packet p);
	
}
