/*
 * Uses reflection to check the int constants of R's public nested classes. Across all classes
 * except styleable, each id must be distinct, have 0x7f as its top byte, and share its second byte
 * with every other id in the same class. Styleable holds indices rather than ids, so it is checked
 * separately: each Group_attr index must pick, from the Group array, the id of the attr with that
 * name.
 */
package org.belsaza.connectservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class RTest {

    /** The int constants of one nested class of R, by name. */
    private static Map<String, Integer> ints(Class<?> type) throws IllegalAccessException {
        Map<String, Integer> found = new HashMap<>();
        for (Field field : type.getFields()) {
            if (field.getType() == int.class) {
                found.put(field.getName(), field.getInt(null));
            }
        }
        return found;
    }

    @Test
    public void everyIdIsUniqueAndCarriesItsPackageAndTypeByte() throws IllegalAccessException {
        Map<Integer, String> owner = new HashMap<>();
        for (Class<?> type : R.class.getClasses()) {
            // Styleable's int fields are array indices, not ids.
            if (type == R.styleable.class) {
                continue;
            }
            Integer typeByte = null;
            for (Map.Entry<String, Integer> id : ints(type).entrySet()) {
                String name = type.getSimpleName() + "." + id.getKey();
                int value = id.getValue();
                // A non-null previous owner from put means the value was already taken.
                assertNull(name + " reuses the id of " + owner.get(value), owner.put(value, name));
                assertEquals(name + " package byte", 0x7f, value >>> 24);
                // For example, 0x7f040001 gives type byte 0x04.
                int valueTypeByte = (value >> 16) & 0xff;
                // The first id of each class sets the type byte its other ids must match.
                if (typeByte == null) {
                    typeByte = valueTypeByte;
                }
                assertEquals(name + " type byte", (int) typeByte, valueTypeByte);
            }
        }
    }

    @Test
    public void styleableIndexPicksTheAttrOfItsName() throws Exception {
        Map<String, Integer> attrs = ints(R.attr.class);
        for (Map.Entry<String, Integer> index : ints(R.styleable.class).entrySet()) {
            String name = index.getKey();
            // Splits at the first underscore, so "Foo_bar" reads array Foo and attr bar.
            int split = name.indexOf('_');
            int[] attrIds = (int[]) R.styleable.class.getField(name.substring(0, split)).get(null);
            Integer attr = attrs.get(name.substring(split + 1));
            assertNotNull("no attr for " + name, attr);
            assertEquals(name, (int) attr, attrIds[index.getValue()]);
        }
    }
}
