/*
 * Shows the user's profile (avatar, nickname, gender, birthday and area) and lets the user edit
 * it. initParams asks the presenter for the user info. onSuccess stores it in userInfo and fills
 * the labels, and while provinceList is still null it also requests the province list, which
 * showProvinces turns into the name lists the area picker shows. Gender, birthday and area choices
 * each send a partly filled UserCustomInfoBean to presenter.updateUserInfo, and a true reply
 * reloads the info so the labels refresh. The birthday picker reads year, month and day lists
 * built in initData, and birthDate holds the date that a confirm sends.
 */
package com.taldador.xiaoka.tutor.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.base.XBaseActivity;
import com.taldador.xiaoka.tutor.entity.citydata.ProvinceDTO;
import com.taldador.xiaoka.tutor.entity.user.UserCustomInfoBean;

import app.common.ImageLoader;
import app.common.Logger;
import app.tutor.route.IntentRouter;
import app.dialog.ListDialog;
import app.tutor.presenter.UserPresenter;
import app.user.profile.view.UserView;
import app.tutor.util.DownloadHelper;
import app.tutor.util.StringUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The views and the onClick handler are wired by PersonalDataActivity_ViewBinding, and
 * createPresenter supplies the UserPresenter behind the presenter calls.
 */
public class PersonalDataActivity extends XBaseActivity<UserPresenter> implements UserView{
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.head_img)
    RoundedImageView headImg;
    @BindView(R.id.rel_head_img)
    RelativeLayout relHeadImg;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rel_nickname)
    RelativeLayout relNickname;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.rel_gender)
    RelativeLayout relGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.rel_birthday)
    RelativeLayout relBirthday;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.rel_area)
    RelativeLayout relArea;
    //省市选择器
    private OptionsPickerView<String> cityPicker;
    //生日选择器
    private OptionsPickerView<String> birthdayPicker;
    //生日
    private String birthDate;
    //选择器展示的数据
    private List<String> provinceNames, genderList, yearList;
    /**
     * cityNames.get(p) holds the city names of provinceNames.get(p), so both outer lists are
     * filled together and have the same length.
     */
    private List<List<String>> cityNames;
    /**
     * dayList.get(y).get(m) lists the days of month m in year y, in the same index order as
     * monthList.get(y).
     */
    private List<List<List<String>>> dayList;
    private List<List<String>> monthList;

    //省市选择器要选中显示的数据
    private String provinceName,cityName;
    //年月日的索引
    private int yearIndex,monthIndex,dayIndex,startYear=1950;
    //省-市的数据集合
    private List<ProvinceDTO> provinceList;
    //省市编码
    private String provinceCode,cityCode;
    //省市列表 要默认显示的下标
    private int provinceIndex,cityIndex;
    //个人信息
    private UserCustomInfoBean userInfo;
    @OnClick({R.id.rel_head_img, R.id.rel_area, R.id.ivBack, R.id.rel_gender, R.id.rel_birthday, R.id.rel_nickname})
    public void onClick(View view) {
        // Every row needs userInfo, which is set only in onSuccess, so taps before the first load
        // are ignored, the back button included.
        if(userInfo==null)return;
        switch (view.getId()) {
            case R.id.rel_head_img:
                //头像选择
                IntentRouter.openModifyAvatar(this,userInfo.getHeadimgurl());
                break;
            case R.id.rel_area:
                //常住地区
                showCityPicker();
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.rel_gender:
                //性别
                showGenderDialog();
                break;
            case R.id.rel_nickname:
                //昵称
                IntentRouter.openSetNickname(PersonalDataActivity.this,userInfo.getNickname());
                break;
            case R.id.rel_birthday:
                //生日
                showBirthdayPicker();
                break;
        }
    }
    /**
     * 弹出生日选择框
     */
    private void showBirthdayPicker() {
        // yearList is filled in initData and set to null in onDestroy; with no years there is
        // nothing to show.
        if(yearList==null||yearList.size()<1){
            return;
        }
        //获取生日
        if (!TextUtils.isEmpty(userInfo.getBirthDate())){
            // If the user has no birth date, the indices keep their values from initDateLists
            // (today) or from the last time the picker opened.
            try{
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = sdf.format(TimeUtils.getNowDate());
                Date date=TimeUtils.string2Date(userInfo.getBirthDate(),"yyyy-MM-dd");
                //设置默认选项 对比日期
                String selectedDate;
                if (date==null) selectedDate = currentDate;//传入的日期格式有问题 设置当前的日期
                else selectedDate = sdf.format(date);
                //解析生日日期，如果生日日期大于当前日期下标以当前日期为基准
                String[] split = Integer.parseInt(selectedDate.replaceAll("-", ""))>Integer.parseInt(currentDate.replaceAll("-", ""))?currentDate.split("-"):selectedDate.split("-");
                // The two dates were compared as yyyyMMdd integers, so a birthday later than today
                // falls back to today's parts. For 1998-03-07 this gives yearIndex 1998 - 1950 =
                // 48, monthIndex 2 and dayIndex 6.
                int currentYear = Integer.parseInt(split[0]);
                yearIndex = currentYear-startYear;
                monthIndex = Integer.parseInt(split[1])-1;
                dayIndex = Integer.parseInt(split[2])-1;
                // A year before startYear has no entry in yearList, so the picker starts at the
                // first day of the first year.
                if(yearIndex<0){
                    yearIndex=0;
                    monthIndex=0;
                    dayIndex=0;
                }
            }catch (Exception e){
                // Any parse failure also selects the first day of the first year.
                yearIndex=0;
                monthIndex=0;
                dayIndex=0;
                Logger.logError("日期解析异常");
            }
        }
        // Seeds birthDate with the preselected date, so confirming without turning the wheels
        // sends that date. The 年, 月 and 日 suffixes added in initDateLists are stripped before
        // parsing.
        saveBirthday(yearList.get(yearIndex).replace("年", ""),monthList.get(yearIndex).get(monthIndex).replace("月", ""),dayList.get(yearIndex).get(monthIndex).get(dayIndex).replace("日", ""));
        // The select listener is empty. The choice is tracked through the change listener as the
        // wheels move, and it is sent from the custom confirm button.
        birthdayPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int year, int month, int day) {
                // Each wheel move rewrites birthDate, so it follows what the wheels show.
                saveBirthday(yearList.get(year).replace("年", ""),monthList.get(year).get(month).replace("月", ""),dayList.get(year).get(month).get(day).replace("日", ""));
            }
        }).setLayoutRes(R.layout.pickerview_custom_date, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tv_cancel= (TextView) v.findViewById(R.id.tv_cancel);
                TextView tv_confirm= (TextView) v.findViewById(R.id.tv_confirm);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        birthdayPicker.dismiss();
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        birthdayPicker.dismiss();
                        // The new bean carries only the birth date; its other fields are left
                        // unset.
                        UserCustomInfoBean bean=new UserCustomInfoBean();
                        bean.setBirthDate(birthDate);
                        presenter.updateUserInfo(bean);
                    }
                });
            }
        }) .setDividerColor(getResources().getColor(R.color.transparent))
                .setBgColor(getResources().getColor(R.color.transparent))
                .setContentTextSize(24)
                .setTextColorCenter(getResources().getColor(R.color.app_theme_color))
                .setTextColorOut(getResources().getColor(R.color.color_tips))
                .setLineSpacingMultiplier(1.7f)
                .setSelectOptions(yearIndex,monthIndex,dayIndex)
                .setItemVisibleCount(8)
                .isDialog(true)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // The three levels are linked: the month wheel shows monthList for the selected year, and
        // the day wheel shows dayList for the selected year and month.
        birthdayPicker.setPicker(yearList, monthList, dayList);
        DownloadHelper.configDialog(birthdayPicker, Gravity.CENTER,R.style.IOSAnimStyle,true,true);
        birthdayPicker.show();
    }
    /**
     * 保存出生日期
     */
    private void saveBirthday(String year, String month, String day) {
        // Parsing drops the leading zeros and the next line pads month and day back to two digits,
        // so ("1998", "3", "7") becomes 1998-03-07. A non-numeric part throws
        // NumberFormatException.
        int iYear = Integer.parseInt(year);
        int iMonth = Integer.parseInt(month);
        int iDay = Integer.parseInt(day);
        birthDate = String.valueOf(iYear) + "-" + (iMonth < 10 ? "0" + iMonth : iMonth) + "-" + (iDay < 10 ? "0" + iDay : iDay);

    }

    /**
     * 城市选择器
     */
    private void showCityPicker() {
        // With no provinces yet, this only requests them. The picker opens on a later tap, after
        // showProvinces has filled the lists.
        if(provinceNames==null||provinceNames.size()<1){
            //没有获取到城市列表
            presenter.loadProvinces();
            return;
        }
        // provinceIndex is clamped to the last province. provinceName and cityName start as the
        // preselected entries, so confirming without moving the wheels saves them.
        provinceName=provinceNames.get(Math.min(provinceNames.size()-1,provinceIndex));
        cityName=cityNames.get(Math.min(provinceNames.size()-1,provinceIndex)).get(cityIndex);
        // As with the birthday picker, the select listener is empty and the choice is sent from
        // the confirm button.
        cityPicker  = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                // options1 is the province position and options2 the city position within that
                // province.
                provinceName=provinceNames.get(options1);
                cityName=cityNames.get(options1).get(options2);
            }
        }).setLayoutRes(R.layout.pickerview_custom_city, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tv_cancel= (TextView) v.findViewById(R.id.tv_cancel);
                TextView tv_confirm= (TextView) v.findViewById(R.id.tv_confirm);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cityPicker.dismiss();
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cityPicker.dismiss();
                        // saveArea reads the provinceName and cityName tracked by the change
                        // listener.
                        saveArea();
                    }
                });
            }
        }) .setDividerColor(getResources().getColor(R.color.transparent))
                .setContentTextSize(16)
                .setTextColorCenter(getResources().getColor(R.color.app_theme_color))
                .setTextColorOut(getResources().getColor(R.color.color_tips))
                .setLineSpacingMultiplier(3.5f)
                .setSelectOptions(Math.min(provinceNames.size()-1,provinceIndex),cityIndex)
                .setItemVisibleCount(5)
                .isDialog(true)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // Two linked levels: the city wheel shows cityNames for the selected province.
        cityPicker.setPicker(provinceNames, cityNames);
        DownloadHelper.configDialog(cityPicker, Gravity.CENTER,R.style.IOSAnimStyle,true,true);
        cityPicker.show();
    }
    /**
     * 选择完成保存
     */
    private void saveArea() {
        // With no province data, nothing is sent.
        if(provinceList!=null&&provinceList.size()>0){
            for (int i = 0; i < provinceList.size(); i++) {
                // Names are compared with equals, and the last match wins. Cities are searched only
                // in the province whose name matches, so the city code and index belong to that
                // province. Without a match, the codes keep their earlier values.
                if(provinceList.get(i).getProvince().equals(provinceName)){
                    provinceCode=provinceList.get(i).getId();
                    provinceIndex =i;
                }
                for (int j = 0; j < provinceList.get(i).getCityList().size(); j++) {
                    if(provinceList.get(i).getProvince().equals(provinceName)&&provinceList.get(i).getCityList().get(j).getCity().equals(cityName)){
                        cityCode=provinceList.get(i).getCityList().get(j).getId();
                        cityIndex = j;
                    }
                }
            }
            // Sends the chosen names together with the codes found by the loop above.
            UserCustomInfoBean bean=new UserCustomInfoBean();
            bean.setProvince(provinceName);
            bean.setCity(cityName);
            bean.setProvinceCode(provinceCode);
            bean.setCityCode(cityCode);
            presenter.updateUserInfo(bean);
        }
    }
    /**
     * 选择性别
     */
    private void showGenderDialog() {
        // The two labels are built on first use: position 0 is 男 and position 1 is 女.
        if(genderList==null||genderList.size()<1){
            genderList=new ArrayList<>();
            genderList.add("男");
            genderList.add("女");
        }
        new ListDialog(activity, R.style.MyDialogStyle, new ListDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if(position<genderList.size()){
                    UserCustomInfoBean bean=new UserCustomInfoBean();
                    // Position 0 sends sex "1" and any other position sends "0". This matches
                    // fillUserInfo, where "1" shows 男.
                    bean.setSex(position==0?"1":"0");
                    presenter.updateUserInfo(bean);
                }
            }
        }).setOptions(true,true).setItems(genderList,userInfo==null?"-1":userInfo.getSex()).show();
    }

    /**
     * 填充用户信息
     */
    private void fillUserInfo() {
        // Runs on each successful user-info load, so every label reflects the latest reply.
        ImageLoader.loadImage(this,userInfo.getHeadimgurl(),headImg);
        tvNickname.setText(userInfo.getNickname());
        if(TextUtils.isEmpty(userInfo.getSex())){
            tvGender.setText("");
        }else {
            // Any number other than 1 shows 女; a non-numeric sex value throws
            // NumberFormatException.
            tvGender.setText(Integer.parseInt(userInfo.getSex())==1?"男":"女");
        }
        tvBirthday.setText(StringUtils.formatDate(userInfo.getBirthDate()));
        if(TextUtils.isEmpty(userInfo.getProvince())){
            tvArea.setText("");
        }else {
            // The area shows as province-city, e.g. a province A with city B displays "A-B".
            tvArea.setText(userInfo.getProvince()+"-"+userInfo.getCity());
        }
        // Replaces birthDate with the stored value when there is one; otherwise it keeps the date
        // set earlier.
        if(userInfo.getBirthDate()!=null){
            birthDate=userInfo.getBirthDate();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter(this);
    }

    @Override
    public void showProvinces(Object result) {
        // The cast takes the presenter's result as a List of ProvinceDTO.
        provinceList= (List<ProvinceDTO>) result;
        if(provinceList!=null&&provinceList.size()>0){
            // The lists are cleared before refilling, so a second load replaces the entries
            // instead of appending to them.
            provinceNames.clear();
            cityNames.clear();
            for (int i = 0; i < provinceList.size(); i++) {
                // userInfo is already set here, because provinces are requested only from
                // onSuccess or from a row tap. A matching code picks the entry the area picker
                // preselects; with no match, the index keeps its earlier value, which is zero at
                // first.
                if(provinceList.get(i).getId().equals(userInfo.getProvinceCode())){
                    provinceIndex =i;
                }
                provinceNames.add(provinceList.get(i).getProvince());
                List<String> cityList=new ArrayList<>();
                for (int j = 0; j < provinceList.get(i).getCityList().size(); j++) {
                    cityList.add(provinceList.get(i).getCityList().get(j).getCity());
                    if(provinceList.get(i).getCityList().get(j).getId().equals(userInfo.getCityCode())){
                        cityIndex = j;
                    }
                }
                cityNames.add(cityList);
            }
            //获取城市列表成功 从省份中取出
            provinceName = provinceNames.get(provinceIndex);
            cityName = cityNames.get(provinceIndex).get(cityIndex);
        }
    }

    @Override
    public void initParams(Bundle parms) {
        tvTitle.setText(getString(R.string.personal_data));
        // Starts the load chain; the reply comes back through onSuccess.
        presenter.loadUserInfo();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // The picker lists must exist before initDateLists or showProvinces add to them.
        provinceNames=new ArrayList<>();
        cityNames=new ArrayList<>();
        yearList=new ArrayList<>();
        monthList=new ArrayList<>();
        dayList=new ArrayList<>();
        initDateLists();
    }

    /**
     * 初始化生日
     */
    private void initDateLists() {
        //初始化默认显示
        Calendar c=Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 to get month numbers 1 to 12.
        int currentYear= c.get(Calendar.YEAR);
        int currentMonth= c.get(Calendar.MONTH)+1;
        int currentDay= c.get(Calendar.DAY_OF_MONTH);
        // One entry per year from startYear through the current year. The current year stops at
        // the current month, and that month stops at today.
        for (int i = startYear; i <=currentYear; i++) {
            yearList.add(i+"年");
            List<String> mList=new ArrayList<>();
            List<List<String>> dList=new ArrayList<>();
            for (int j = 1; j <= (i==currentYear?currentMonth:12); j++) {
                mList.add(j+"月");
                List<String> list=new ArrayList<>();
                Calendar ca = Calendar.getInstance();
                // Day 0 of zero-based month j rolls back to the last day of the 1-based month j.
                // For example, set(2024, 2, 0) gives 29 February, so 2024年2月 gets 29 days.
                ca.set(i, j, 0);
                int days = ca.get(Calendar.DAY_OF_MONTH);
                if(i==currentYear&&j==currentMonth){
                    days = currentDay;
                }
                for (int k = 1; k <= days; k++) {
                    list.add(k+"日");
                }
                dList.add(list);
            }
            monthList.add(mList);
            dayList.add(dList);
        }
        // Preselects today, which is the last entry of the last year.
        yearIndex= Math.max((currentYear-startYear),0);
        monthIndex=currentMonth-1;
        dayIndex=currentDay-1;
        // Zero-padded by saveBirthday, the same form a picked date is sent in.
        saveBirthday(String.valueOf(currentYear),String.valueOf(currentMonth),String.valueOf(currentDay));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties and releases the picker data and the province list when the activity is
        // destroyed.
        if(provinceNames!=null){
            provinceNames.clear();
            provinceNames=null;
        }
        if(cityNames!=null){
            cityNames.clear();
            cityNames=null;
        }
        if(provinceList!=null){
            provinceList.clear();
            provinceList=null;
        }
        if(genderList!=null){
            genderList.clear();
            genderList=null;
        }
        if (yearList!=null){
            yearList.clear();
            yearList=null;
        }
        if(monthList!=null){
            monthList.clear();
            monthList=null;
        }
        if(dayList!=null){
            dayList.clear();
            dayList=null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads when the activity comes back into view, such as after the avatar or nickname
        // screens opened from onClick, so the labels show current data.
        presenter.loadUserInfo();
    }

    @Override
    public void onSuccess(Object result) {
        // One callback serves two kinds of reply: the user info itself, and a Boolean result from
        // an update.
        if(result instanceof UserCustomInfoBean){
           userInfo= (UserCustomInfoBean) result;
           fillUserInfo();
            //获取用户信息成功  加载省市列表
            if(provinceList==null){
                presenter.loadProvinces();
            }
       }else if(result instanceof Boolean){
           if((Boolean)result){
               showToast(getString(R.string.modify_success));
               // After a successful update the info is reloaded, which refills the labels through
               // the branch above.
               presenter.loadUserInfo();
           }else showToast(getString(R.string.modify_fail));
       }
    }
}
