/*
 * Loads one approval record with code "1139" and parses the reply by hand into an
 * OAApproveDetailsBean. The bean gets top-level fields about the applicant and the flow, a list of
 * checkers with their attachments and pictures, and a list of form entries whose value shape
 * depends on each entry's type. request builds the body, and onResponse runs the parser only when
 * a listener is set and then always calls onSuccess, even if parsing stopped part way. Every field
 * is guarded by isNull, so keys that are absent or JSON null leave the bean's own default
 * untouched.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OAApproveDetailsBean;
import com.belvirix.zzsh.oa.bean.OAApproveDetailsCheckerBean;
import com.belvirix.zzsh.oa.bean.OAApproveDetailsDataBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveDetailsBiz extends HttpBiz{

    private OnCallbackListener listener;


    public interface OnCallbackListener{
        void onSuccess(OAApproveDetailsBean bean);
        void onFailure(String message, int httpCode);
    }


    public OAApproveDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * The company_id argument wins when non-empty; otherwise the stored company id is used, and
     * when both are empty the key is omitted. An empty id is also left out, but the request is
     * still posted.
     */
    public void request(String id, String company_id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                object.put("key", sp.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(company_id)){
                object.put("company_id",company_id);
            }else if (!TextUtils.isEmpty(sp.getCompanyId())) {
                object.put("company_id", sp.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                object.put("id", id);
            }
            doOAPost("1139", object);
        } catch (JSONException e) {
        }
    }


    /**
     * Parsing runs inside one try block, so the first JSONException, for example a field that
     * cannot be read as the type asked for, skips every later field and not just the failing one.
     */
    @Override
    public void onResponse(String result, int requestId) {
        if (listener != null) {
            // A fresh bean is made for each reply, so nothing from an earlier response carries
            // over.
            OAApproveDetailsBean item = new OAApproveDetailsBean();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                if (!jsonObject.isNull("member_id")) {
                    item.member_id = jsonObject.getString("member_id");
                }
                if (!jsonObject.isNull("friend")) {
                    item.friend = jsonObject.getString("friend");
                }
                if (!jsonObject.isNull("avatar")) {
                    item.avatar = jsonObject.getString("avatar");
                }
                if (!jsonObject.isNull("member_name")) {
                    item.member_name = jsonObject.getString("member_name");
                }
                if (!jsonObject.isNull("phone")) {
                    item.phone = jsonObject.getString("phone");
                }
                if (!jsonObject.isNull("department")) {
                    item.department = jsonObject.getString("department");
                }
                if (!jsonObject.isNull("notice")) {
                    item.notice = jsonObject.getString("notice");
                }
                if (!jsonObject.isNull("status")) {
                    // getInt throws on a value that cannot be read as a number, which ends the
                    // whole parse. The optInt calls below instead yield 0 for such a value and go
                    // on.
                    item.status = jsonObject.getInt("status");
                }
                if (!jsonObject.isNull("time")) {
                    item.time = jsonObject.getString("time");
                }
                if (!jsonObject.isNull("new_read")) {
                    item.new_read = jsonObject.optInt("new_read");
                }
                if (!jsonObject.isNull("is_back")) {
                    item.is_back = jsonObject.optInt("is_back");
                }
                if (!jsonObject.isNull("count_affair")) {
                    item.count_affair = jsonObject.optInt("count_affair");
                }
                if (!jsonObject.isNull("flow_type_id")) {
                    item.flow_type_id = jsonObject.optInt("flow_type_id");
                }
                if (!jsonObject.isNull("flow_set_type")) {
                    item.flow_set_type = jsonObject.optInt("flow_set_type");
                }
                if (!jsonObject.isNull("type_init_name")) {
                    item.type_init_name = jsonObject.optString("type_init_name");
                }

                //处理审批权限
                if (!jsonObject.isNull("member_level_data")) {
                    // The level list is flattened into one display string. Each entry adds its
                    // name, a space and its level followed by 级, with no separator between
                    // entries, so [{name: A, level: 1}, {name: B, level: 2}] gives "A 1级B 2级". An
                    // empty array, or a value that is not an array, leaves member_level_data at
                    // its default.
                    JSONArray jsonArrLevelApproval = jsonObject.optJSONArray("member_level_data");
                    if (jsonArrLevelApproval != null && jsonArrLevelApproval.length() > 0) {
                        StringBuffer memberLevelData = new StringBuffer();
                        for (int i = 0; i < jsonArrLevelApproval.length(); i++) {
                            JSONObject jsonMemberLevelData = jsonArrLevelApproval.optJSONObject(i);
                            memberLevelData.append(jsonMemberLevelData.optString("name"));
                            memberLevelData.append(" " + jsonMemberLevelData.optString("level") + "级");
                        }
                        if (TextUtils.isEmpty(memberLevelData)) {
                            item.member_level_data = "";
                        } else {
                            item.member_level_data = memberLevelData.toString();
                        }
                    }
                }

                if (!jsonObject.isNull("level")) {
                    item.level = jsonObject.optInt("level");
                }
                if (!jsonObject.isNull("show_record")) {
                    item.show_record = jsonObject.optString("show_record");
                }
                if (!jsonObject.isNull("level_status")) {
                    item.level_status = jsonObject.optInt("level_status");
                }

                if (!jsonObject.isNull("update_time")) {
                    // update_time is read as a long, so a value beyond int range is kept whole,
                    // while a non-numeric value gives 0.
                    item.update_time = jsonObject.optLong("update_time");
                }

                if (!jsonObject.isNull("id")) {
                    item.id = jsonObject.getString("id");
                }
                if (!jsonObject.isNull("data_id")) {
                    item.data_id = jsonObject.getString("data_id");
                }
                if (!jsonObject.isNull("title")) {
                    item.title = jsonObject.optString("title");
                }
                // 获取审批同意状态
                if (!jsonObject.isNull("checkStatus")) {
                    item.checkStatus = jsonObject.optString("checkStatus");
                }
                if (!jsonObject.isNull("type")) {
                    item.type = jsonObject.optInt("type");
                }
                if (!jsonObject.isNull("checker")) {
                    // Each checker object becomes one OAApproveDetailsCheckerBean appended to
                    // item.checker in array order. getJSONArray throws if checker is present but
                    // not an array, which ends the parse.
                    JSONArray checkerArr = jsonObject.getJSONArray("checker");
                    for (int j = 0; j < checkerArr.length(); j++) {
                        OAApproveDetailsCheckerBean itemChecker = new OAApproveDetailsCheckerBean();
                        JSONObject objchecker = checkerArr.getJSONObject(j);
                        if (!objchecker.isNull("avatar")) {
                            itemChecker.avatar = objchecker.getString("avatar");
                        }
                        if (!objchecker.isNull("friend")) {
                            itemChecker.friend = objchecker.getString("friend");
                        }

                        if (!objchecker.isNull("member_name")) {
                            itemChecker.member_name = objchecker.getString("member_name");
                        }
                        if (!objchecker.isNull("member_id")) {
                            itemChecker.member_id = objchecker.getString("member_id");
                        }
                        if (!objchecker.isNull("phone")) {
                            itemChecker.phone = objchecker.getString("phone");
                        }
                        if (!objchecker.isNull("reason")) {
                            itemChecker.reason = objchecker.getString("reason");
                        }
                        if (!objchecker.isNull("status")) {
                            itemChecker.status = objchecker.getInt("status");
                        }
                        if (!objchecker.isNull("position")) {
                            itemChecker.position = objchecker.getInt("position");
                        }
                        if (!objchecker.isNull("time")) {
                            itemChecker.time = objchecker.getString("time");
                        }
                        // Checker files keep name, url and size, each only when present, and each
                        // file is appended to that checker's files list in order.
                        if (!objchecker.isNull("files")) {
                            JSONArray checkerFiles = objchecker.getJSONArray("files");
                            for (int m = 0; m < checkerFiles.length(); m++) {
                                OAAnnexBean itemCheckerFile = new OAAnnexBean();
                                JSONObject objCheckerFile = checkerFiles.getJSONObject(m);
                                if (!objCheckerFile.isNull("name")) {
                                    itemCheckerFile.name = objCheckerFile.getString("name");
                                }
                                if (!objCheckerFile.isNull("url")) {
                                    itemCheckerFile.url = objCheckerFile.getString("url");
                                }
                                if (!objCheckerFile.isNull("size")) {
                                    itemCheckerFile.size = objCheckerFile.getString("size");
                                }
                                itemChecker.files.add(itemCheckerFile);
                            }
                        }
                        // Pictures are read as plain strings and kept in array order.
                        if (!objchecker.isNull("pics")) {
                            JSONArray checkerPics = objchecker.getJSONArray("pics");
                            for (int k = 0; k < checkerPics.length(); k++) {
                                String comPics = checkerPics.getString(k);
                                itemChecker.pics.add(comPics);
                            }
                        }
                        item.checker.add(itemChecker);
                    }
                }
                // Each form entry becomes one OAApproveDetailsDataBean, appended to item.data in
                // array order after its value has been read.
                if (!jsonObject.isNull("data")) {
                    JSONArray dataArr = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataArr.length(); i++) {
                        JSONObject objData = dataArr.getJSONObject(i);
                        OAApproveDetailsDataBean itemData = new OAApproveDetailsDataBean();
                        if (!objData.isNull("type")) {
                            itemData.type = objData.getInt("type");
                        }
                        if (!objData.isNull("title")) {
                            itemData.title = objData.getString("title");
                        }
                        if (!objData.isNull("check")) {
                            itemData.check = objData.getString("check");
                        }
                        if (!objData.isNull("prompt")) {
                            itemData.prompt = objData.getString("prompt");
                        }
                        if (!objData.isNull("unit")) {
                            itemData.unit = objData.getString("unit");
                        }
                        if (!objData.isNull("description")) {
                            itemData.description = objData.getString("description");
                        }
                        if (!objData.isNull("date_type")) {
                            itemData.date_type = objData.getString("date_type");
                        }
                        if (!objData.isNull("multi_check")) {
                            itemData.multi_check = objData.getString("multi_check");
                        }
                        // Options are read element by element as strings into the entry's options
                        // list, in order.
                        if (!objData.isNull("options")) {
                            JSONArray OptionsArr = objData.getJSONArray("options");
                            for (int j = 0; j < OptionsArr.length(); j++) {
                                String options = OptionsArr.getString(j);
                                itemData.options.add(options);
                            }
                        }

                        // 判断类型返回值
                        if (!objData.isNull("value")) {
                            // The switch reads itemData.type set above, so type must be parsed
                            // before value. A missing type leaves the bean default, and the switch
                            // then runs on that default.
                            switch (itemData.type) {
                                // Type 3 expects an array of strings and joins them with commas.
                                // For ["x","y"] the builder holds "x,y," and the substring drops
                                // the final comma to give "x,y". An empty array leaves name unset.
                                case 3:
                                    // This inner try catches any Exception, so a value that is not
                                    // an array only loses this entry's name, and parsing goes on
                                    // with the entry being added.
                                    try {
                                        StringBuilder sb = new StringBuilder();
                                        JSONArray DataArr = objData.getJSONArray("value");
                                        for (int j = 0; j < DataArr.length(); j++) {
                                            String options = DataArr.getString(j);
                                            sb.append(options);
                                            sb.append(",");
                                        }
                                        if (sb.length() > 0) {
                                            itemData.name = sb.toString().trim().substring(0, sb.length() - 1); // 去掉最后一个，号
                                        }
                                    } catch (Exception e) {
                                    }
                                    break;
                                // Type 5 keeps each string of the value array, in order, in the
                                // entry's image list. A failure part way through keeps the strings
                                // already added.
                                case 5:
                                    try {
                                        JSONArray DataArr = objData.getJSONArray("value");
                                        for (int j = 0; j < DataArr.length(); j++) {
                                            String options = DataArr.getString(j);
                                            itemData.image.add(options);
                                        }
                                    } catch (Exception e) {
                                    }
                                    break;
                                // Type 7 expects objects with name and url and adds one
                                // OAAnnexBean per object to annex; unlike checker files, size is
                                // not read. name and url use getString, so an object missing
                                // either one stops the loop there, while earlier attachments stay.
                                case 7:
                                    try {
                                        JSONArray DataArr = objData.getJSONArray("value");
                                        for (int j = 0; j < DataArr.length(); j++) {
                                            OAAnnexBean annex = new OAAnnexBean();
                                            JSONObject temp = DataArr.getJSONObject(j);
                                            annex.name = temp.getString("name");
                                            annex.url = temp.getString("url");
                                            itemData.annex.add(annex);
                                        }
                                    } catch (Exception e) {
                                    }
                                    break;
                                // Every other type stores the value as a string in name. This read
                                // sits outside the per-case try blocks, so any JSONException here
                                // goes to the outer catch and stops the rest of the parse.
                                default:
                                    itemData.name = objData.getString("value");
                                    break;
                            }
                        }
                        item.data.add(itemData);
                    }
                }

            } catch (JSONException e) {
                // After a parse error the stack trace is printed, and control falls through to
                // onSuccess below.
                e.printStackTrace();
            }
            // onSuccess is called whether parsing finished or not. A listener cannot tell a
            // complete bean from one cut short, and a reply that is not a JSON object at all
            // yields a bean holding only its defaults.
            listener.onSuccess(item);

        }
    }

    @Override
    public void onFailure(String errorMsg, int errorNo, int requestId) {
        if (listener != null) {
            listener.onFailure(errorMsg, errorNo);
        }
    }
}
