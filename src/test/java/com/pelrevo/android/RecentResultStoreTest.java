/*
 * Checks RecentResultStore's order, its cap of 100 and that entries survive a newProcess reset of
 * the singleton. Lists are compared as "your+his=score" text built by pairs.
 */
package com.pelrevo.android;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class RecentResultStoreTest extends AppTestBase {

  private static String pairs(List<NameResult> results) {
    StringBuilder text = new StringBuilder();
    for (NameResult result : results) {
      text.append(result.getYourName()).append('+').append(result.getHisName()).append('=')
          .append(result.getResult()).append(' ');
    }
    return text.toString().trim();
  }

  @Test
  public void keepsNewestFirstAcrossRestarts() throws Exception {
    RecentResultStore store = RecentResultStore.getInstance();
    store.addRecent("A", "B", 94);
    store.addRecent("C", "D", 100);
    store.addRecent("E", "F", 97);
    assertEquals("E+F=97 C+D=100 A+B=94", pairs(store.getRecent()));

    // A repeated pair moves to the front with its new score.
    store.addRecent("C", "D", 95);
    assertEquals("C+D=95 E+F=97 A+B=94", pairs(store.getRecent()));

    newProcess();
    store = RecentResultStore.getInstance();
    assertEquals("C+D=95 E+F=97 A+B=94", pairs(store.getRecent()));

    for (int i = 0; i < 105; i++) {
      store.addRecent("name" + i, "other" + i, 94 + i % 7);
    }
    // 108 entries cut to 100 drop the three earlier pairs and name0 to name4. That leaves name5
    // last, with 94 + 5 % 7 = 99, and name104 first, with 94 + 104 % 7 = 100.
    assertEquals(100, store.getRecent().size());
    assertEquals("name104+other104=100", pairs(store.getRecent().subList(0, 1)));
    newProcess();
    assertEquals(100, RecentResultStore.getInstance().getRecent().size());
    assertEquals("name5+other5=99", pairs(RecentResultStore.getInstance().getRecent().subList(99, 100)));
  }
}
