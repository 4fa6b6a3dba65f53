/*
 * Holds either a Long written under the birthdate key (kind 0) or a copied list of Variant entries
 * (kind 1), and adds the held value to the JSON built by BaseAttribute.
 */
package app.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfileAttribute extends BaseAttribute {
    public final int kind;
    public final Serializable value;

    public UserProfileAttribute(Long l) {
        super(0);
        this.kind = 0;
        this.value = l;
    }

    public UserProfileAttribute(ArrayList<Variant> arrayList) {
        super(0);
        this.kind = 1;
        // Copying means later changes to the caller's list do not alter this attribute.
        this.value = new ArrayList(arrayList);
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        int kind = this.kind;
        Serializable serializable = this.value;
        switch (kind) {
            case 0:
                JSONObject json = super.toJson();
                // Long.MIN_VALUE means no value, so the key is left out.
                if (((Long) serializable).longValue() != Long.MIN_VALUE) {
                    json.put("fl.demo.birthdate", serializable);
                }
                return json;
            default:
                JSONObject json2 = super.toJson();
                JSONArray array = new JSONArray();
                // Each variant becomes one object with its id and version, and an empty list
                // yields an empty array.
                for (int i = 0; i < ((List) serializable).size(); i++) {
                    Variant variant = (Variant) ((List) serializable).get(i);
                    JSONObject variantJson = new JSONObject();
                    variantJson.put("fl.variant.id", variant.id);
                    variantJson.put("fl.variant.version", variant.version);
                    array.put(variantJson);
                }
                json2.put("fl.variants", array);
                return json2;
        }
    }
}
