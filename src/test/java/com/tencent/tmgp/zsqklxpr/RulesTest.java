/*
 * Checks the data rules below the game's calls against the back-end replacement started by
 * AppTestBase. It covers request signing, UserExtraData.isRight and PayParams.isRight.
 */
package com.tencent.tmgp.zsqklxpr;

import com.yq.fm.sdk.bean.PayParams;
import com.yq.fm.sdk.bean.UserExtraData;
import com.yq.fm.sdk.utils.HttpParamsUtils;
import com.yq.fm.sdk.utils.HttpUtils;
import com.yq.fm.sdk.utils.JsonUtils;
import com.yq.fm.sdk.utils.UrlUtils;

import org.json.JSONObject;
import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the game's calls rest on: request signing, and the role and pay data checks. */
public class RulesTest extends AppTestBase {

    @Test
    public void aSignCoversTheSortedFieldsAndTheAppKeySoTheBackEndRefusesAChangedField() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("c", "3");
        params.put("a", "1");
        params.put("b", null);
        // The expected digest input lists the fields in key order, writes the null b as an empty
        // value, and appends a fixed string directly after c's value.
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest("a=1&b=&c=37c1f0e5d9a2b4c3e8f6a1d2b3c4e5f60".getBytes(StandardCharsets.UTF_8));
        // %032x left-pads the digest to 32 lowercase hex digits, so leading zero bytes are kept.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), JsonUtils.reqDataMD5(params));

        Map<String, String> record = new HashMap<>();
        HttpParamsUtils.getCommonParamDatas(record);
        record.put("model", "phone 1");
        // The sign is computed over the record before the sign field itself is added.
        record.put("sign", JsonUtils.reqDataMD5(record));
        assertEquals(0, new JSONObject(HttpUtils.httpPost(UrlUtils.getPostDeviceInfoUrl(), record)).getInt("code"));
        // model is changed after signing and the sign is not recomputed, so the back-end answers
        // code 1 instead of 0.
        record.put("model", "phone 2");
        assertEquals(1, new JSONObject(HttpUtils.httpPost(UrlUtils.getPostDeviceInfoUrl(), record)).getInt("code"));
    }

    @Test
    public void roleDataPassesOnlyWithATypeTheFieldsAndARealCreateTime() {
        UserExtraData data = new UserExtraData();
        data.setDataType(UserExtraData.TYPE_ENTER_GAME);
        data.setRoleID("r1");
        data.setRoleName("hero");
        data.setRoleLevel("3");
        data.setServerName("s1");
        data.setUnionName("u");
        data.setCreateTime(1700000000);
        assertTrue(data.isRight());
        data.setDataType(UserExtraData.TYPE_VIP_UP);
        assertTrue(data.isRight());
        // TYPE_VIP_UP + 1 fails while TYPE_VIP_UP passes, so VIP_UP is the highest type accepted
        // here.
        data.setDataType(UserExtraData.TYPE_VIP_UP + 1);
        assertFalse(data.isRight());
        data.setDataType(UserExtraData.TYPE_LEVEL_UP);
        data.setUnionName("");
        assertFalse(data.isRight());
        data.setUnionName("u");
        // The earlier create time 1451577600 is refused where 1700000000 passed, with every other
        // field valid.
        data.setCreateTime(1451577600);
        assertFalse(data.isRight());
    }

    @Test
    public void payDataNamesEveryBrokenRuleInOneMessage() {
        PayParams params = new PayParams();
        params.setProductId("p6");
        params.setProductName("60 gems");
        params.setRoleId("r1");
        params.setRoleName("hero");
        params.setServerId("1");
        params.setServerName("s1");
        params.setPrice(600);
        params.setBuyNum(1);
        assertTrue(params.isRight());
        params.setProductName("");
        params.setPrice(0);
        assertFalse(params.isRight());
        // isRight logs one error message; the newest SDK line must name both broken fields and
        // must not name buyNum, which is still valid.
        String error = messages("yqfm sdk ==> ").get(messages("yqfm sdk ==> ").size() - 1);
        assertTrue(error, error.contains("productName") && error.contains("price") && !error.contains("buyNum"));
    }
}
