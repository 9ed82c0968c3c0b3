/*
 * Checks that Gson binds a whole event-type document, with its nested JSON schema, to
 * EventDescriptor without losing anything. The text is read once into a descriptor and a few
 * values are checked through getters. The descriptor is then written back to a tree, which must
 * equal the tree parsed straight from the same text.
 */
package app.schema;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;

public class EventSchemaTest {
    /**
     * Keys come both in snake_case and camelCase, and some start with an underscore; the getters
     * checked below read entity_type, _search_after and _total_count. The schema under eventSchema
     * nests $ref, const, enum and anyOf keys several levels deep, and those must come back
     * unchanged too.
     */
    private static final String EVENT_TYPE = """
            {"name": "Water leak", "description": "Leak in a pipe", "entity_type": "citizen", "docType": "event",
             "domain": "water", "isNotifiable": true, "isPersistable": false, "eventProperties": ["severity"],
             "id": "et-1", "internalEventName": "water_leak", "isCitizenRelated": true, "lastUpdated": "2020-01-02",
             "created": "2020-01-01", "tenantId": "city.example", "_search_after": ["Water leak"], "_total_count": 12,
             "eventSchema": {"$ref": "#/definitions/Event", "definitions": {
              "Address": {"type": {"type": "object"}, "geoAddress": {"$ref": "#/definitions/GeoAddress"},
               "handleAddress": {"type": "string"}, "ipAddress": {"type": "string"}, "physicalAddress": {"type": "string"}},
              "GeoAddress": {"type": {"type": "string", "enum": ["Point", "Polygon"]}, "coordinates": {"type": "array"}},
              "Event": {"id": {"type": "string"}, "version": {"type": "string"}, "domain": {"type": "string", "const": "water"},
               "entity_type": {"type": "string", "const": "citizen"}, "eventType": {"type": "string", "const": "Water leak"},
               "entityId": {"type": "string"}, "tenantId": {"type": "string", "const": "city.example"},
               "isNotifiable": {"type": "boolean", "const": true}, "isPersistable": {"type": "boolean", "const": false},
               "timestamp": {"type": "string", "format": "date-time"}, "tags": {"type": "array", "items": {"type": "string"}},
               "eventMessage": {"type": "string"}, "event_properties": {"type": "array", "items": {"$ref": "#/definitions/EventProperty"}},
               "label": {"type": "string", "const": "Leak"}, "scheduled": {"type": "boolean"},
               "address": {"$ref": "#/definitions/Address"}, "docType": {"type": "string"}},
              "EventPropertyMetaValueSchema": {"title": "value", "anyOf": [{"type": "string"}, {"type": "boolean"}]},
              "EventProperty": {"key": {"type": "string"}, "value": {"$ref": "#/definitions/EventPropertyMetaValueSchema"},
               "datatype": {"type": "string"}}}}}
            """;

    @Test
    public void eventTypeWithItsSchemaParsesFully() {
        Gson gson = new Gson();
        EventDescriptor type = gson.fromJson(EVENT_TYPE, EventDescriptor.class);
        assertEquals("citizen", type.getEntityType());
        // _search_after is a JSON array of one string, so it must bind to a list rather than a
        // single value.
        assertEquals(List.of("Water leak"), type.getSearchAfter());
        assertEquals(12, type.getTotalCount());
        // every key of the document, the schema's definitions included, is bound to a field
        JsonElement document = JsonParser.parseString(EVENT_TYPE);
        // JsonObject equality compares members as maps, so key order may differ. Any key the
        // descriptor fails to keep, or any extra non-null field it writes, makes the two trees
        // unequal.
        assertEquals(document, gson.toJsonTree(type));
    }
}
