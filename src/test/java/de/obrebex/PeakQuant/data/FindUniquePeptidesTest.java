/*
 * Checks that FindUniquePeptides, when its connection fails, throws an IllegalStateException whose
 * cause is the SQLException, instead of returning null. The private CONNECTION_URL of the instance
 * is overwritten by reflection with port 1 on the loopback address.
 */
package de.obrebex.PeakQuant.data;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;

import org.junit.Test;

/** The occurrence lookup, pointed at a port of this machine where no database listens. */
public class FindUniquePeptidesTest {

	/**
	 * The timeout ends the test if the connection attempt hangs instead of failing.
	 */
	@Test(timeout = 60000)
	public void unreachableDatabaseIsReportedRatherThanAnsweredWithNull() throws Exception {
		ArrayList<ModifiedPeptide> peptides = new ArrayList<ModifiedPeptide>();
		peptides.add(new ModifiedPeptide(0, "PEPTIDE"));
		FindUniquePeptides lookup = new FindUniquePeptides(peptides);
		Field url = FindUniquePeptides.class.getDeclaredField("CONNECTION_URL");
		url.setAccessible(true);
		url.set(lookup, "jdbc:jtds:sqlserver://127.0.0.1:1/db_CSt");

		try {
			lookup.findStringUniPept();
			fail("no exception");
		} catch (IllegalStateException e) {
			assertTrue(e.getCause() instanceof SQLException);
		}
	}
}
