/*
 * Shows the signed-in carrier's profile, taken from the session user, and lets the carrier edit
 * the contact name, residential city and work cities. onCreate passes the User from SessionManager
 * to bindUser, which fills the bound views. Row clicks open a name dialog, a single city picker
 * (request code 2) or the work city multi-select screen (request code 3), and onActivityResult
 * applies the cities that come back. Each edit goes through postField, which sends one key/value
 * pair to updateCarrierInfo. liveCityAdcode carries the current residential city into the next
 * picker as its default.
 */
package com.sytavio.carrier.components.personalcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.sytavio.carrier.R
import com.sytavio.carrier.common.bean.City
import com.sytavio.carrier.common.utils.ClickUtils
import com.sytavio.carrier.common.utils.LogUtils
import com.sytavio.carrier.common.utils.ResourceUtils
import com.sytavio.carrier.common.utils.RxSchedulers
import com.sytavio.carrier.common.utils.SessionManager
import com.sytavio.carrier.common.utils.TextHighlightUtils
import com.sytavio.carrier.common.utils.ToastUtils
import com.sytavio.carrier.common.view.activity.BaseTitleActivity
import com.sytavio.carrier.common.widget.CommonDialog
import com.sytavio.carrier.components.account.bean.User
import com.sytavio.carrier.components.common.ui.list.SelectListActivity
import com.sytavio.carrier.components.personalcenter.api.CarrierService
import com.sytavio.carrier.net.ServiceFactory
import com.sytavio.carrier.net.loading.DialogSubscriber
import com.sytavio.carrier.net.response.BaseResponse
import com.sytavio.carrier.service.UserInfoService

class PersonalInfoActivity:BaseTitleActivity() {

    @BindView(R.id.tv_name) lateinit var tvName:TextView
    @BindView(R.id.contact_manager) lateinit var tvContactManager: TextView
    @BindView(R.id.information_status) lateinit var tvInformationStatus: TextView
    @BindView(R.id.contact_name) lateinit var tvContactName: TextView
    @BindView(R.id.contact_mobile) lateinit var tvContactMobile: TextView
    @BindView(R.id.tv_live_city) lateinit var tvLiveCity: TextView
    @BindView(R.id.tv_work_city) lateinit var tvWorkCity: TextView
    @BindView(R.id.tv_cooperate_status) lateinit var tvCooperateStatus: TextView


    /**
     * Adcode of the residential city. bindUser sets it from the user, and each successful pick
     * under request code 2 replaces it, so the picker always opens preset to the latest choice.
     */
    private var liveCityAdcode:String?=null
    /**
     * Assigned only in the request code 3 branch of onActivityResult and read only there.
     */
    private lateinit var selectWorkCities:ArrayList<City>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_info)
        val user = SessionManager.getInstance().user
        bindUser(user)
    }

    private fun bindUser(user: User) {
        setTitle(R.string.personal_info)

        // A carrierOperatorType of 10 picks the ct manager fields, and any other value picks the
        // cd fields. The phone and the name use the same test, so they always come from the same
        // pair.
        val mgrPhone = if (user.carrierOperatorType==10) user.ctMgrPhone else user.cdMgrPhone
        val mgrName = if (user.carrierOperatorType==10) user.ctMgrName else user.cdMgrName
        // Setting LinkMovementMethod lets clickable spans in the highlighted text receive taps.
        tvContactManager.movementMethod = LinkMovementMethod.getInstance()
        tvContactManager.text = TextHighlightUtils.highlightText(getString(R.string.pls_contact_manager,mgrName,mgrPhone),mgrPhone)
        // A cooperationStatus of 1 shows the cooperating text in green1. Any other value,
        // including 0 or an unknown code, shows the stopped text in red.
        tvCooperateStatus.setText(if (user.cooperationStatus==1) R.string.cooperating else R.string.stop_cooperate)
        tvCooperateStatus.setTextColor(
            ResourceUtils.getColor(if (user.cooperationStatus==1) R.color.green1 else R.color.red)
        )
        tvName.text = user.name
        // Uses the same rule as the cooperation status: only a value of 1 counts as complete.
        tvInformationStatus.setText(if (user.infoCompleteStatus==1) R.string.complete else R.string.incomplete)
        tvInformationStatus.setTextColor(
            ResourceUtils.getColor(if (user.infoCompleteStatus==1) R.color.green1 else R.color.red)
        )
        tvContactName.text = user.contactName
        tvContactMobile.text = user.contactPhone
        tvLiveCity.text = user.locateCityName
        showWorkCities(user.receiveTaskCities)
        liveCityAdcode = user.locateCityAdcode

    }

    @OnClick
    fun onClick(view:View){
        // ClickUtils.isClickAllowed filters out clicks it rejects, so a burst of taps cannot open
        // the same dialog or picker twice.
        if (!ClickUtils.isClickAllowed())return
        // Only these three row ids do anything, and clicks from any other view fall through.
        when(view.id){
            R.id.layout_contact_name->{
                showModifyNameDialog(tvContactName.text.toString())
                return
            }
            R.id.layout_live_city->{
                openCitySelect(liveCityAdcode)
                return
            }
            R.id.layout_work_city->{
                val intent = Intent(this,WorkCityMultiSelectActivity::class.java)
                // Request code 3 is matched in onActivityResult, which reads the selected cities
                // from the "data" extra.
                startActivityForResult(intent,3)
                return
            }
        }
    }

    /**
     * Joins city names with a full-width comma, so cities A, B and C show as "A，B，C" with no
     * trailing separator. A null or empty list leaves the current text as it is.
     */
    private fun showWorkCities(list:List<City>?){
        if (list!=null && list.isNotEmpty()){
            val sb = StringBuilder()
            list.forEachIndexed { index, city ->
                sb.append("${city.name}")
                if(index<list.size-1){
                    sb.append("，")
                }
            }
            tvWorkCity.text = sb.toString()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with no data or a non-OK result code are ignored, so cancelling a picker changes
        // nothing.
        if (data!=null){
            if (resultCode==Activity.RESULT_OK){
                when(requestCode){
                    2->{
                        // The extra key "open_city" matches the type set in openCitySelect.
                        val city = data.getSerializableExtra("open_city") as City
                        tvLiveCity.text = city.name
                        val adcode = city.adcode
                        // The label and liveCityAdcode are updated right away, without waiting for
                        // the request to finish.
                        postField("locate_city_adcode",adcode)
                        liveCityAdcode = city.adcode
                    }
                    3->{
                        selectWorkCities = data.getSerializableExtra("data") as ArrayList<City>
                        showWorkCities(selectWorkCities)
                        // Joins the adcodes with a plain comma, so codes a, b and c are sent as
                        // "a,b,c". An empty selection is sent as an empty string.
                        val stringBuilder = StringBuilder()
                        selectWorkCities.forEachIndexed { index, city ->
                            stringBuilder.append(city.adcode)
                            if(index<selectWorkCities.size-1){
                                stringBuilder.append(',')
                            }
                        }
                        postField("receive_task_cities",stringBuilder.toString())
                    }
                }
            }
        }
    }
    /**
     * Prefills the editor with the current name and puts the cursor at its end.
     */
    private fun showModifyNameDialog(nameText:String){
        val dialogView = LayoutInflater.from(this@PersonalInfoActivity).inflate(R.layout.dialog_modify_name, null)
        val editText = dialogView.findViewById<EditText>(R.id.edit_view)!!
        editText.setText(nameText)
        if(!TextUtils.isEmpty(nameText)){
            editText.setSelection(nameText.length)
        }
        val dialog = CommonDialog.Builder(this@PersonalInfoActivity)
            .setCustomView(dialogView)
            .setNegativeButton(R.string.cancel,null)
            .setPositiveButton(R.string.ok) { dialog, which ->
                val name = editText.text.toString().trim { it <= ' ' }
                if(TextUtils.isEmpty(name)){
                    ToastUtils.showShortRes(R.string.pls_input_name)
                    return@setPositiveButton
                }
                // If the trimmed name equals the name shown before, no request is sent.
                if(nameText == name){
                    dialog.dismiss()
                    return@setPositiveButton
                }
                postField("contact_name",name)
                tvContactName.text = name
            }.create()
        dialog.show()
    }
    /**
     * Sends one field per request in a one-entry map, doing the work on an IO thread and the
     * callback on the main thread. Only the success path is overridden here: it shows the server's
     * message and launches UserInfoService.
     */
    private fun postField(key:String,value:String){
        val map = ArrayMap<String,String>()
        map[key] = value
        ServiceFactory.getService(CarrierService::class.java)
            .updateCarrierInfo(map)
            .compose(RxSchedulers.ioMainSchedulers())
            .`as`(autoDispose())
            .subscribeWith(object :DialogSubscriber<User>(this){
                override fun onSuccess(responseData: BaseResponse<User>) {
                    ToastUtils.showShort(responseData.msg)
                    UserInfoService.launch(this@PersonalInfoActivity)
                }
            })
    }

    /**
     * Opens the shared list picker under request code 2 with the given adcode as the default. The
     * type "open_city" is also the extra key that onActivityResult reads back.
     */
    private fun openCitySelect(defaultCityCode: String?){
        LogUtils.d("defaultCityCode = $defaultCityCode")
        val option = SelectListActivity.Option().apply {
            setTitle(getString(R.string.residential_city))
            setDefaultId(defaultCityCode)
            setType("open_city")
        }
        SelectListActivity.start(this,option,2)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PersonalInfoActivity::class.java))
        }
    }

}
