/*
 * Checks the recent-games table from an empty start: two saves, a lookup by list position and by
 * game id, a delete by id, then a lookup with a quoted id that must match no row.
 */
package com.briretra.videoeditor.data.database.currentGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CurrentGameDbManagerTest {

    @Test
    public void savesFindsAndDeletesRecentGames() {
        // Dropping the table first keeps rows from earlier tests out of the counts below.
        CurrentGameDbManager.dropTable();
        CurrentGameDbManager.save("Honor of Kings", "12");
        CurrentGameDbManager.save("Peace Elite", "34");

        List<CurrentGameEntity> all = CurrentGameDbManager.findAll();
        assertEquals(2, all.size());
        assertEquals("Honor of Kings", all.get(0).getCurrent_game());
        assertEquals("Peace Elite", CurrentGameDbManager.findByGameId("34").getCurrent_game());

        CurrentGameDbManager.deleteByGameId("12");
        assertNull(CurrentGameDbManager.findByGameId("12"));
        assertEquals(1, CurrentGameDbManager.findAll().size());
        // a value that looks like SQL is only ever a value
        assertNull(CurrentGameDbManager.findByGameId("34' OR '1'='1"));
    }
}
