/*
 * Walks the static int fields of StringIds, ViewIds and DrawableRes by reflection. For each one it
 * checks that the resource the number points to carries the field's own name and the expected
 * resource type. It also checks that one string resolves to its expected text in the default
 * resources.
 */
package com.evriza.platform;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers held in the platform's tables name the resources that R gives those names. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTablesTest {

    @Test
    public void everyHeldNumberNamesItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        check(res, StringIds.class, "string");
        check(res, ViewIds.class, "id");
        check(res, DrawableRes.class, "drawable");
        // The expected Chinese text means that loading the data failed and asks the user to retry
        // later.
        assertEquals("数据加载失败，请稍后重试", res.getString(StringIds.failed_content));
    }

    private static void check(Resources res, Class<?> table, String type) throws Exception {
        for (Field f : table.getDeclaredFields()) {
            // Instance fields and fields of any other type are skipped, so constants of other
            // kinds may sit in these tables.
            if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
            int id = f.getInt(null);
            // The failure message names the table and the field, so a wrong number points straight
            // at its line.
            assertEquals(table.getSimpleName() + "." + f.getName(), f.getName(), res.getResourceEntryName(id));
            assertEquals(f.getName(), type, res.getResourceTypeName(id));
        }
    }
}
