/*
 * Loads or edits one entry of the OA task library, both through the OA endpoint "10669", with the
 * field is_getinfo telling the server which one: 1 for getData, 2 for edit. Each call stores a
 * mode in type before posting, and onResponse reads that field to choose between parsing an
 * OATaskLibraryBean for the loaded detail and signalling a bare success. Because type is a single
 * shared field, a reply is read according to whichever call ran last on this instance. Failures
 * from HttpBiz go straight to the listener's onFailure.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.app.library.utils.CollectionUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OATaskLibraryBean;
import com.belvirix.zzsh.oa.bean.OATaskRelationBean;
import com.belvirix.zzsh.oa.bean.OAVoiceBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OA 任务库接口
 */
public class OATaskLibraryBiz extends HttpBiz {

    private OnCallbackListener listener;
    /**
     * 0 after getData and 1 after edit; onResponse branches on it.
     */
    private int type;

    public OATaskLibraryBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void getData(String taskId) {
        type = 0;
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                object.put("key", instance.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                object.put("company_id", instance.getCompanyId());
            }
            // is_getinfo 1 asks this endpoint for the stored detail of the given id instead of an
            // update.
            object.put("is_getinfo", 1);
            object.put("id", taskId);
            doOAPost("10669", object);
        } catch (JSONException e) {
        }
    }

    /**
     * Overload without voice recordings: it passes null as voiceList and otherwise forwards every
     * argument to the full edit in the same order.
     */
    public void edit(String id, String title, String content, String chargerId, String checkerId, String partinIds,
                     String startTime, String endTime, List<String> pictureList, List<OAAnnexBean> annexList,
                     String taskType, String taskLevel, String task_mem_num, String department, List<OATaskRelationBean> relationList,
                     String from_type, String is_loop, String is_mouth_effect,String task_child_type) {
        edit(id, title, content, chargerId, checkerId, partinIds, startTime, endTime, pictureList, annexList, null, taskType,
                taskLevel, task_mem_num, department, relationList, from_type, is_loop, is_mouth_effect,task_child_type);
    }

    /**
     * Builds the update body: id and is_getinfo 2 always, each text field only when non-empty, and
     * each list as a JSON array only when it has elements. For example, a call with title "A" and
     * every other text argument null sends key, company_id, id, is_getinfo, title and
     * task_child_type only.
     */
    public void edit(String id, String title, String content, String chargerId, String checkerId, String partinIds,
                     String startTime, String endTime, List<String> pictureList, List<OAAnnexBean> annexList,
                     List<OAVoiceBean> voiceList, String taskType, String taskLevel, String task_mem_num, String department,
                     List<OATaskRelationBean> relationList, String from_type, String is_loop, String is_mouth_effect,String task_child_type) {
        type = 1;
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                object.put("key", instance.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(instance.getCompanyId())) {
                object.put("company_id", instance.getCompanyId());
            }
            object.put("id", id);
            object.put("is_getinfo", 2);
            if (!TextUtils.isEmpty(title)) {
                object.put("title", title);
            }
            if (!TextUtils.isEmpty(content)) {
                object.put("content", content);
            }
            if (!TextUtils.isEmpty(chargerId)) {
                object.put("charger_id", chargerId);
            }
            if (!TextUtils.isEmpty(checkerId)) {
                object.put("checker_id", checkerId);
            }
            if (!TextUtils.isEmpty(partinIds)) {
                object.put("partin_ids", partinIds);
            }
            if (!TextUtils.isEmpty(startTime)) {
                object.put("start_time", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                object.put("end_time", endTime);
            }
            // Picture entries go into "pic" as plain strings, one array element per list element
            // in list order.
            if (!CollectionUtil.isEmpty(pictureList) && pictureList.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < pictureList.size(); i++) {
                    array.put(pictureList.get(i));
                }
                object.put("pic", array);
            }
            // Each attachment becomes an object with name, url and size under "attach"; voice
            // entries below add a time field and go under "voice".
            if (!CollectionUtil.isEmpty(annexList) && annexList.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < annexList.size(); i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("name", annexList.get(i).name);
                    obj.put("url", annexList.get(i).url);
                    obj.put("size", annexList.get(i).size);
                    array.put(obj);
                }
                object.put("attach", array);
            }
            if (!CollectionUtil.isEmpty(voiceList) && voiceList.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < voiceList.size(); i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("name", voiceList.get(i).name);
                    obj.put("url", voiceList.get(i).url);
                    obj.put("size", voiceList.get(i).size);
                    obj.put("time", voiceList.get(i).time);
                    array.put(obj);
                }
                object.put("voice", array);
            }
            if (!TextUtils.isEmpty(taskType)) {
                object.put("task_type", taskType);
            }
            if (!TextUtils.isEmpty(taskLevel)) {
                object.put("task_level", taskLevel);
            }
            // The wire names differ from the parameter names: task_mem_num is sent as
            // task_member_num and department as department_id.
            if (!TextUtils.isEmpty(task_mem_num)) {
                object.put("task_member_num", task_mem_num);
            }
            if (!TextUtils.isEmpty(department)) {
                object.put("department_id", department);
            }
            // Each relation becomes an object with model_name, remark, type, num and other,
            // collected under "relevance".
            if (!CollectionUtil.isEmpty(relationList) && relationList.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < relationList.size(); i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("model_name", relationList.get(i).model_name);
                    obj.put("remark", relationList.get(i).remark);
                    obj.put("type", relationList.get(i).type);
                    obj.put("num", relationList.get(i).num);
                    obj.put("other", relationList.get(i).other);
                    array.put(obj);
                }
                object.put("relevance", array);
            }
            if (!TextUtils.isEmpty(from_type)) {
                object.put("from_type", from_type);
            }
            // is_mouth_effect is sent only when is_loop is exactly "1" and it is non-empty itself;
            // for any other is_loop value it is left out even if given.
            if (!TextUtils.isEmpty(is_loop)) {
                object.put("is_loop", is_loop);
                if (is_loop.equals("1")) {  //循环任务，结束方式
                    if (!TextUtils.isEmpty(is_mouth_effect)) {
                        object.put("is_mouth_effect", is_mouth_effect);
                    }
                }
            }
            // task_child_type is put without an emptiness check; org.json drops the key when the
            // value is null.
            object.put("task_child_type", task_child_type);

            doOAPost("10669", object);
        } catch (JSONException e) {
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OATaskLibraryBean detail);
        void onSuccess();
        void onFailure(String statusMsg, int statusCode);
    }

    /**
     * With type 0 the reply is parsed into one OATaskLibraryBean for onSuccess(detail); any other
     * type calls the no-argument onSuccess and the body is not read.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) {
            if (type == 0) {
                OATaskLibraryBean bean = parse(result, OATaskLibraryBean.class);
                listener.onSuccess(bean);
            } else {
                listener.onSuccess();
            }
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(error, errorCode);
        }
    }

}
