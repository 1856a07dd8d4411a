/*
 * Parses a sync JSON with Gson into SysSync, writes the result with ObjectOutputStream and reads
 * it back. The JSON has one entry in each list and two customers. The test then checks one field
 * from every list on the copy. writeObject throws NotSerializableException when any object reached
 * from SysSync is not Serializable, so the round trip covers each list's element type.
 */
package com.velraro.models;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The server's sync JSON fills SysSync, which then passes Java serialization.
 */
public class SysSyncTest {

    @Test
    public void syncPayloadParsesAndSurvivesSerialization() throws Exception {
        String json = "{\"emp_notice_list\":[{\"row_id\":1,\"name\":\"Notice\",\"key_id\":\"N1\"}],"
                + "\"action_list\":[{\"row_id\":1,\"name\":\"Repair\",\"key_id\":\"R\"}],"
                + "\"customer_list\":[{\"row_id\":1,\"name\":\"Acme\",\"key_id\":\"C1\"},{\"row_id\":2,\"name\":\"Globex\",\"key_id\":\"C2\"}],"
                + "\"product_list\":[{\"row_id\":1,\"name\":\"Pump\",\"key_id\":\"P1\"}],"
                + "\"sales_list\":[{\"id\":\"5\",\"title\":\"Visit\",\"status_sync\":\"UPLOADED\"}],"
                + "\"department_list\":[{\"row_id\":1,\"name\":\"Workshop\",\"key_id\":\"D1\",\"customer_id\":\"1\"}],"
                + "\"part_list\":[{\"row_id\":1,\"name\":\"Valve\",\"key_id\":\"V1\"}],"
                + "\"status_list\":[{\"row_id\":2,\"name\":\"Done\",\"key_id\":\"D\"}]}";
        SysSync sync = new Gson().fromJson(json, SysSync.class);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(sync);
        }
        // The asserts read this copy, so any field lost in serialization makes them fail.
        SysSync copy = (SysSync) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals(1, copy.getEnotice().size());
        assertEquals("Repair", copy.getActions().get(0).getName());
        // get(1) reads the second customer, so list order must survive both parsing and
        // serialization.
        assertEquals("Globex", copy.getCustomerList().get(1).getName());
        // The JSON number 1 must come back equal to the Integer 1.
        assertEquals(Integer.valueOf(1), copy.getProductList().get(0).getRowId());
        assertEquals("Visit", copy.getSalesList().get(0).getTitle());
        assertEquals("D1", copy.getDepartmentList().get(0).getKeyId());
        assertEquals("Valve", copy.getPartList().get(0).getName());
        assertEquals("Done", copy.getStatusList().get(0).getName());
    }
}
