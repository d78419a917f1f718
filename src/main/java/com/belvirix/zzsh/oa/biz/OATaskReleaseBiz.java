/*
 * Builds and posts task-creation requests under code 1060. The short request sends core task
 * fields plus picture and attachment arrays. The requestNew overloads form a chain: the bean-based
 * form and the two shorter forms fill in defaults and delegate to the 25-argument form, which
 * alone builds the full body with voice, relevance, type, loop, secrecy and parent fields. Every
 * request made through one instance reports to the same listener, which receives the raw reply
 * string on success.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.app.library.utils.CollectionUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OATaskDetailsBean;
import com.belvirix.zzsh.oa.bean.OATaskRelationBean;
import com.belvirix.zzsh.oa.bean.OAVoiceBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OATaskReleaseBiz extends HttpBiz {


    public OATaskReleaseBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    private OnCallbackListener listener;

    /**
     * Posts to the same code 1060 as requestNew but sends no voice, type, department, relevance,
     * loop, secrecy or parent fields. Each string is sent only when non-empty, and the pic and
     * attach arrays only when their lists hold at least one item.
     */
    public void request(String title, String content, String chargerId, String checkerId, String
            partinIds, String startTime, String endTime, List<String> picates, List<OAAnnexBean> attachs) {
        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                params.put("key", instance.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                params.put("company_id", instance.getCompanyId());
            }

            if (!TextUtils.isEmpty(title)) {
                params.put("title", title);
            }

            if (!TextUtils.isEmpty(content)) {
                params.put("content", content);
            }

            if (!TextUtils.isEmpty(chargerId)) {
                params.put("charger_id", chargerId);

            }

            if (!TextUtils.isEmpty(checkerId)) {
                params.put("checker_id", checkerId);
            }

            if (!TextUtils.isEmpty(partinIds)) {
                params.put("partin_ids", partinIds);
            }

            if (!TextUtils.isEmpty(startTime)) {
                params.put("start_time", startTime);
            }

            if (!TextUtils.isEmpty(endTime)) {
                params.put("end_time", endTime);
            }


            if (!CollectionUtil.isEmpty(picates) && picates.size() > 0) {

                JSONArray jsonArray = new JSONArray();
                // Each picture entry is put into the array as the string given, keeping list
                // order.
                for (int i = 0; i < picates.size(); i++) {

                    jsonArray.put(picates.get(i));
                }
                params.put("pic", jsonArray);
            }

            if (!CollectionUtil.isEmpty(attachs) && attachs.size() > 0) {

                JSONArray jsonArray = new JSONArray();
                // Each OAAnnexBean becomes an object of name, url and size, in list order.
                for (int i = 0; i < attachs.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", attachs.get(i).name);
                    jsonObject.put("url", attachs.get(i).url);
                    jsonObject.put("size", attachs.get(i).size);
                    jsonArray.put(jsonObject);
                }
                params.put("attach", jsonArray);
            }

            doOAPost("1060", params);
        } catch (JSONException e) {

        }
    }

    /**
     * Copies the fields of an existing task into a new creation request carrying parentId. A null
     * bean returns without a request or callback. Participant ids are joined with commas and no
     * trailing comma: member ids 7, 9 and 12 give "7,9,12". An empty partin list gives "", so
     * partin_ids is left out. partin itself must be non-null.
     */
    public void requestNew(String parentId, OATaskDetailsBean bean) {
        if (bean == null) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i<bean.partin.size(); i++) {
            stringBuffer.append(bean.partin.get(i).member_id);
            if (i < bean.partin.size()-1) {
                stringBuffer.append(",");
            }
        }
        // Fixed values: task_type "4", from_type "" (omitted), is_loop "0" so is_mouth_effect is
        // never sent, task_child_type "1", and is_secret 0, which the full form turns into 2.
        // Numeric bean fields become strings by concatenation with "".
        requestNew(bean.title, bean.content,bean.charger_id,bean.checker_id,stringBuffer.toString()
                ,bean.start_time,bean.end_time,bean.pic,bean.attach,bean.voice
                ,"4",bean.task_level+"",bean.task_member_num+""
                ,bean.department_id,bean.relevance_data,"","0","","1", bean.is_infinite+"",bean.task_time+"",bean.member_id,0,bean.task_close_time,parentId);


    }

    /**
     * Sets is_infinite to "2" and passes everything else through. This form's parameters end
     * task_child_type, is_secret, task_close_time, task_time, while the next form takes task_time
     * before is_secret, so the call reorders them.
     */
    public void requestNew(String title, String content, String chargerId, String checkerId, String
            partinIds, String startTime, String endTime, List<String> picates, List<OAAnnexBean> attachs, List<OAVoiceBean> voices,
                           String task_type,String task_level,String task_member_num,
                           String department_id,List<OATaskRelationBean> relevance,String from_type,String is_loop,
                           String is_mouth_effect,
                           String task_child_type,int is_secret,String task_close_time,String task_time) {

        requestNew(title,content,chargerId,checkerId,partinIds,startTime,endTime
                ,picates,attachs,voices,task_type,task_level,task_member_num,department_id,relevance
                ,from_type,is_loop,is_mouth_effect,task_child_type,"2",task_time,is_secret,task_close_time);

    }

    /**
     * Adds an empty member_id and parent_id, so neither key is sent, and delegates to the full
     * form.
     */
    public void requestNew(String title, String content, String chargerId, String checkerId, String
            partinIds, String startTime, String endTime, List<String> picates, List<OAAnnexBean> attachs, List<OAVoiceBean> voices,
                           String task_type,String task_level,String task_member_num,
                           String department_id,List<OATaskRelationBean> relevance,String from_type,String is_loop,
                           String is_mouth_effect,
                           String task_child_type,String is_infinite,String task_time,int is_secret,String task_close_time) {

        requestNew(title,content,chargerId,checkerId,partinIds,startTime,endTime
                ,picates,attachs,voices,task_type,task_level,task_member_num,department_id,relevance
                ,from_type,is_loop,is_mouth_effect,task_child_type,is_infinite,task_time,"",is_secret,task_close_time,"");

    }

    /**
     * Builds the full creation body. The session key and company id come from
     * DaoSharedPreferences. Each string field is sent only when non-empty, and each list becomes a
     * JSON array only when it holds at least one item. is_secret is the one field always sent. A
     * JSONException abandons the request with no callback.
     */
    public void requestNew(String title, String content, String chargerId, String checkerId, String
            partinIds, String startTime, String endTime, List<String> picates, List<OAAnnexBean> attachs, List<OAVoiceBean> voices,
                           String task_type,String task_level,String task_member_num,
                           String department_id,List<OATaskRelationBean> relevance,String from_type,String is_loop,
                           String is_mouth_effect,
                           String task_child_type,String is_infinite,String task_time,String member_id,int is_secret,String task_close_time,String parent_id) {
        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                params.put("key", instance.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                params.put("company_id", instance.getCompanyId());
            }

            if (!TextUtils.isEmpty(title)) {
                params.put("title", title);
            }

            if (!TextUtils.isEmpty(content)) {
                params.put("content", content);
            }

            if (!TextUtils.isEmpty(chargerId)) {
                params.put("charger_id", chargerId);

            }

            if (!TextUtils.isEmpty(checkerId)) {
                params.put("checker_id", checkerId);
            }

            if (!TextUtils.isEmpty(partinIds)) {
                params.put("partin_ids", partinIds);
            }

            if (!TextUtils.isEmpty(startTime)) {
                params.put("start_time", startTime);
            }

            if (!TextUtils.isEmpty(endTime)) {
                params.put("end_time", endTime);
            }


            if (!CollectionUtil.isEmpty(picates) && picates.size() > 0) {

                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < picates.size(); i++) {

                    jsonArray.put(picates.get(i));
                }
                params.put("pic", jsonArray);
            }

            if (!CollectionUtil.isEmpty(attachs) && attachs.size() > 0) {

                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < attachs.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", attachs.get(i).name);
                    jsonObject.put("url", attachs.get(i).url);
                    jsonObject.put("size", attachs.get(i).size);
                    jsonArray.put(jsonObject);
                }
                params.put("attach", jsonArray);
            }

            if (!CollectionUtil.isEmpty(voices) && voices.size() > 0) {

                JSONArray jsonArray = new JSONArray();
                // Voice entries carry the same name, url and size as attachments, plus time.
                for (int i = 0; i < voices.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", voices.get(i).name);
                    jsonObject.put("url", voices.get(i).url);
                    jsonObject.put("size", voices.get(i).size);
                    jsonObject.put("time", voices.get(i).time);
                    jsonArray.put(jsonObject);
                }
                params.put("voice", jsonArray);
            }

            if (!TextUtils.isEmpty(task_type)) {
                params.put("task_type", task_type);
            }

            if (!TextUtils.isEmpty(task_level)) {
                params.put("task_level", task_level);
            }

            if (!TextUtils.isEmpty(task_member_num)) {
                params.put("task_member_num", task_member_num);
            }

            if (!TextUtils.isEmpty(department_id)) {
                params.put("department_id", department_id);
            }

            if (!CollectionUtil.isEmpty(relevance) && relevance.size() > 0) {

                JSONArray jsonArray = new JSONArray();
                // Each OATaskRelationBean becomes an object of model_name, remark, type, num and
                // other, sent under the key relevance.
                for (int i = 0; i < relevance.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("model_name", relevance.get(i).model_name);
                    jsonObject.put("remark", relevance.get(i).remark);
                    jsonObject.put("type", relevance.get(i).type);
                    jsonObject.put("num", relevance.get(i).num);
                    jsonObject.put("other", relevance.get(i).other);
                    jsonArray.put(jsonObject);
                }
                params.put("relevance", jsonArray);
            }

            if (!TextUtils.isEmpty(from_type)) {
                params.put("from_type", from_type);
            }
            if (!TextUtils.isEmpty(task_child_type)) {
                params.put("task_child_type", task_child_type);
            }
            // is_mouth_effect depends on is_loop. It is sent only when is_loop is exactly "1" and
            // is_mouth_effect is non-empty. With is_loop "0" or empty it is dropped even when
            // given.
            if (!TextUtils.isEmpty(is_loop)) {
                params.put("is_loop", is_loop);

                if (is_loop.equals("1") && !TextUtils.isEmpty(is_mouth_effect)) {
                    params.put("is_mouth_effect", is_mouth_effect);
                }
            }
            if (!TextUtils.isEmpty(is_infinite)) {
                params.put("is_infinite", is_infinite);
            }
            if (!TextUtils.isEmpty(task_time)) {
                params.put("task_time", task_time);
            }

            if (!TextUtils.isEmpty(member_id)) {
                params.put("member_id", member_id);
            }
            // Maps any int to 1 or 2: 0 and 2 become 2, while 1 or any other value, such as 3,
            // becomes 1.
            params.put("is_secret", is_secret != 0 && is_secret != 2? 1:2);
            if (!TextUtils.isEmpty(task_close_time)) {
                params.put("task_close_time", task_close_time);
            }

            // The bean-based form fills this from its parentId argument; the shorter forms pass
            // "", so the key is omitted.
            if (!TextUtils.isEmpty(parent_id)) {
                params.put("parent_id", parent_id);
            }

            doOAPost("1060", params);
        } catch (JSONException e) {

        }
    }

    /**
     * The raw reply string goes to the listener unparsed. The request code is not forwarded, so
     * the listener cannot tell a reply to request from one to requestNew.
     */
    @Override
    public void onResponse(String content, int requestCode) {

        if (this.listener != null) {
            listener.onSuccess(content);
        }
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        if (this.listener != null) {
            listener.onFailure(errorMessage, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onFailure(String errorMessage, int errorCode);

        void onSuccess(String data);
    }
}
