package com.st.microxplorer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.db.ApiDbFamilies;
import com.st.microxplorer.db.ApiDbFinder;
import com.st.microxplorer.db.DbManager;
import com.st.microxplorer.db.McuFinderDbManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JLabel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs FilterSlider against a McuFinderDbManager loaded once from a three-MCU JSON file written to
 * a temporary folder. The sliders listen for property changes on the database. Moving a thumb
 * filters the database, which narrows the other sliders' ranges and disables a slider left with a
 * single value. reset restores the full state. The last test applies a flash filter directly to a
 * families database read from test resources.
 */
public class FilterSliderTest {

	/**
	 * A class-level folder is needed because the database is built once in loadMcus and read by
	 * every test.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	private static DbManager db;
	private FilterSlider flash;
	private FilterSlider ram;
	private JLabel flashLabel = new JLabel();

	@BeforeClass
	public static void loadMcus() throws Exception {
		// The JSON is written under plugins/mcufinder/mcu below the root later given to
		// setDbRootPath.
		File dir = new File(folder.getRoot(), "plugins/mcufinder/mcu");
		dir.mkdirs();
		String json = "{\"success\": true, \"MCUs\": ["
				+ mcu("STM32F103C8", "64", "20") + "," + mcu("STM32F103CB", "128", "32") + "," + mcu("STM32F103RE", "256", "64") + "]}";
		Files.write(new File(dir, "mcusFeaturesAndDescription.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
		ApiDbFinder.setDbRootPath(folder.getRoot().getPath());
		// db is static and keeps its filters between tests, so createSliders always ends with
		// reset.
		db = McuFinderDbManager.getDbManager(true);
	}

	/**
	 * Builds one MCU entry in which only the part number, flash and RAM vary; flash is 64, 128 or
	 * 256 and RAM is 20, 32 or 64.
	 */
	private static String mcu(String rpn, String flash, String ram) {
		return "{\"RPN\":\"" + rpn + "\",\"refname\":\"" + rpn + "Tx\",\"package\":[\"LQFP48\"],\"serie\":\"STM32F1\",\"line\":\"STM32F103\","
				+ "\"core\":\"ARM Cortex-M3\",\"frequency\":\"72\",\"ram\":\"" + ram + "\",\"flash\":\"" + flash
				+ "\",\"iONb\":\"37\",\"dataEprom\":\"0\",\"public_price\":1.5,\"files\":[]}";
	}

	/**
	 * Sliders wired as McuFilterPanel does, after the panel's initial reset.
	 */
	@Before
	public void createSliders() throws Exception {
		// The slider spans the database's flash range, 64 to 256 here, with its lower thumb at the
		// minimum.
		flash = new FilterSlider(db.getMinFlashSize(), db.getMaxFlashSize(), db.getMinFlashSize(), db);
		// The label's name is a pattern whose %s receives the range text, giving "Flash  From 100
		// to 256 (KBytes)" in the first test.
		flashLabel.setName("Flash %s (KBytes)");
		flash.setLabel(flashLabel, "Flash");
		ram = new FilterSlider(db.getMinRamSize(), db.getMaxRamSize(), db.getMinRamSize(), db);
		JLabel ramLabel = new JLabel();
		ramLabel.setName("Ram %s (kBytes)");
		ram.setLabel(ramLabel, "Ram");
		// Without these listeners, filter changes in the database would not reach the sliders.
		db.addPropertyChangeListener(flash);
		db.addPropertyChangeListener(ram);
		reset();
	}

	/**
	 * The reset is bracketed by startFiltering and stopFiltering for FILTER_RESET, in the same
	 * order as any other filter change.
	 */
	private void reset() {
		db.startFiltering(DbManager.FILTER_RESET);
		db.resetFilters(DbManager.FILTER_RESET, DbManager.VALUE_STM32);
		db.stopFiltering(DbManager.FILTER_RESET);
	}

	@Test
	public void movingTheLowerThumbNarrowsFilteredMcusAndOtherSliders() {
		// A lower bound of 100 keeps the parts with 128 and 256 flash, whose RAM values 32 and 64
		// become the RAM slider's range.
		flash.setValue(100);

		assertEquals(2, db.getFilteredMcus().size());
		assertTrue(flash.isFiltered());
		assertEquals("Flash  From 100 to 256 (KBytes)", flashLabel.getText());
		assertEquals(32, ram.getMinimum());
		assertEquals(64, ram.getUpperValue());
	}

	@Test
	public void singleValueLeftFreezesSliderUntilReset() {
		// At 200 only the part with 256 flash and 64 RAM remains, so the RAM slider holds 64 and
		// is disabled.
		flash.setValue(200);
		assertEquals(1, db.getFilteredMcus().size());
		assertFalse(ram.isEnabled());
		assertEquals(64, ram.getValue());

		// After reset all three parts return, the RAM slider runs again from 20 to 64, and flash
		// is no longer filtered.
		reset();
		assertEquals(3, db.getFilteredMcus().size());
		assertTrue(ram.isEnabled());
		assertEquals(20, ram.getValue());
		assertEquals(64, ram.getUpperValue());
		assertFalse(flash.isFiltered());
	}

	@Test
	public void theFamiliesDatabaseKeepsMcusUnderTheUpperThumb() throws Exception {
		// The path is built with a trailing separator before it is passed to getDbManager.
		DbManager families = ApiDbFamilies.getDbManager(new File(getClass().getResource("/db/mcu").toURI()).getPath() + File.separator);
		families.startFiltering(DbManager.FILTER_FLASH);
		// Only the upper limit of 32 narrows this range, and the test expects exactly one MCU in
		// the resource data to remain.
		families.setRangeFilter(DbManager.FILTER_FLASH, 0, 32);
		families.stopFiltering(DbManager.FILTER_FLASH);
		assertEquals(1, families.getFilteredMcus().size());
	}
}
