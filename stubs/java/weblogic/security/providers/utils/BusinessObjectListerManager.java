// Stand-in for the application server's list cursors of the management API: one table of open cursors.
package weblogic.security.providers.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weblogic.management.utils.InvalidCursorException;

public class BusinessObjectListerManager {
  private static final Map<String, Cursor> CURSORS = new HashMap<String, Cursor>();
  private static int next;

  private static class Cursor {
    final List<?> items;
    int position;

    Cursor(List<?> items) {
      this.items = items;
    }
  }

  /** Opens a cursor on the first max items (0: all). */
  public String addLister(List<?> items, int max) {
    synchronized (CURSORS) {
      String name = "Cursor" + (++next);
      CURSORS.put(name, new Cursor(max > 0 && items.size() > max ? items.subList(0, max) : items));
      return name;
    }
  }

  private static Cursor get(String cursor) throws InvalidCursorException {
    synchronized (CURSORS) {
      Cursor c = CURSORS.get(cursor);
      if (c == null) {
        throw new InvalidCursorException("No open cursor " + cursor);
      }
      return c;
    }
  }

  public Object getCurrentBusinessObject(String cursor) throws InvalidCursorException {
    Cursor c = get(cursor);
    if (c.position >= c.items.size()) {
      throw new InvalidCursorException("Cursor " + cursor + " is past its end");
    }
    return c.items.get(c.position);
  }

  public static boolean haveCurrent(String cursor) throws InvalidCursorException {
    Cursor c = get(cursor);
    return c.position < c.items.size();
  }

  public static void advance(String cursor) throws InvalidCursorException {
    get(cursor).position++;
  }

  public static void close(String cursor) throws InvalidCursorException {
    get(cursor);
    synchronized (CURSORS) {
      CURSORS.remove(cursor);
    }
  }
}
