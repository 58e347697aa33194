package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The money format every balance, stake and price on screen goes through. */
public class MoneyFormatTest {

    @Test
    public void groupsThreeDigitsWithDots() {
        assertEquals("500", MenuPanel.formatNumber(500));
        assertEquals("0", MenuPanel.formatNumber(0));
        assertEquals("1.005", MenuPanel.formatNumber(1005));
        assertEquals("1.234.567", MenuPanel.formatNumber(1234567));
    }
}
