/*
 * Keeps two large blocks of user-facing Chinese text as instance string fields built entirely from
 * string literals, with no methods or logic of their own. The json field holds one object whose
 * keys name messages and whose values are the text to show, so a reader has to parse it as JSON
 * before looking anything up. The key field holds a flat list of texts with no keys, where each
 * entry ends in a slash followed by a newline, except the last. Both fields are package-private
 * and not final, so code in the same package can read or replace them on any instance. Neither
 * field refers to the other.
 */
package com.ls.jdjz.utils;

/**
 * Holds the localized (Chinese) UI strings as one block of JSON-formatted text.
 */
public class AutomaticallyGenerate {

	/**
	 * The text starts with blank lines and then holds a single object. A strict JSON parser
	 * accepts it because the last entry has no trailing comma, so adding an entry after it means
	 * adding a comma to the line before. Doubled backslashes such as \\n put a backslash and n
	 * into the Java string, and the JSON parser turns them into a real line break. Values with
	 * %1$s, %2$s or %1$d are meant for String.format, so clean_msg with 12 and 30 gives
	 * 已运行12min，清洁30m². Entries ending in _url, _ez or _ap hold addresses rather than display text.
	 */
	String json ="\n" +
			"\n" +
			"{\n" +
			"    \"country\":\"中国\",\n" +
			"\n" +
			"    \"login\":\"登录\",\n" +
			"\n" +
			"    \"input_account\":\"输入邮箱/手机号\",\n" +
			"\n" +
			"    \"input_account2\":\"请输入手机号码/邮箱\",\n" +
			"\n" +
			"    \"input_pwd\":\"请输入密码\",\n" +
			"\n" +
			"    \"input_pwd1\":\"请输入密码\",\n" +
			"\n" +
			"    \"input_sms\":\"请输入验证码\",\n" +
			"\n" +
			"    \"get_sms\":\"获取验证码\",\n" +
			"\n" +
			"    \"register\":\"注册\",\n" +
			"\n" +
			"    \"forget_pwd\":\"忘记密码\",\n" +
			"\n" +
			"    \"error_msg\":\"错误信息:\",\n" +
			"\n" +
			"    \"resend\":\"重新发送\",\n" +
			"\n" +
			"    \"send_sms_ing\":\"获取验证码中...\",\n" +
			"\n" +
			"    \"input_correct_account\":\"请输入正确的手机号码或邮箱\",\n" +
			"\n" +
			"    \"registering\":\"注册中...\",\n" +
			"\n" +
			"    \"logining\":\"登录中...\",\n" +
			"\n" +
			"    \"commiting\":\"提交中...\",\n" +
			"\n" +
			"    \"register_success\":\"注册成功\",\n" +
			"\n" +
			"    \"login_success\":\"登录成功\",\n" +
			"\n" +
			"    \"Please_agree_with_the_User_Agreement_Privacy_Policy\":\"请同意《用户协议》和《隐私协议》\",\n" +
			"\n" +
			"    \"reset_pwd\":\"修改密码\",\n" +
			"\n" +
			"    \"reset_pwd2\":\"重置\",\n" +
			"\n" +
			"    \"reset_success\":\"重置成功\",\n" +
			"\n" +
			"    \"commit\":\"提交\",\n" +
			"    \n" +
			"    \"modify_success\":\"修改成功\",\n" +
			"\n" +
			"    \"help_center\":\"帮助中心\",\n" +
			"\n" +
			"    \"more_service\":\"语音服务\",\n" +
			"\n" +
			"    \"more\":\"设置\",\n" +
			"\n" +
			"    \"voice_service\":\"语音服务\",\n" +
			"\n" +
			"    \"alexa\":\"Alexa\",\n" +
			"\n" +
			"    \"google_assistant\":\"GoogleAssistant\",\n" +
			"\n" +
			"    \"google_Assistant\":\"Google Assistant\",\n" +
			"    \"Amazon_Alexa\":\"Amazon Alexa\",\n" +
			"\n" +
			"    \"tmall\":\"天猫精灵\",\n" +
			"\n" +
			"    \"choose_country\":\"选择国家/地区\",\n" +
			"\n" +
			"    \"phone_number\":\"手机号码\",\n" +
			"\n" +
			"    \"modify_pwd\":\"修改密码\",\n" +
			"    \n" +
			"    \"version_number\":\"版本号\",\n" +
			"\n" +
			"    \"model\":\"MODEL\",\n" +
			"\n" +
			"    \"Account_cannot_be_empty\":\"账号不能为空\",\n" +
			"\n" +
			"    \"Password_cannot_be_empty\":\"密码不能为空\",\n" +
			"    \"The_network_name_cannot_be_empty\":\"网络名称不能为空\",\n" +
			"\n" +
			"    \"clean_area\":\"清扫面积\",\n" +
			"\n" +
			"        \"clean_time\":\"清扫时间\",\n" +
			"    \n" +
			"    \"charger_back\":\"回充\",\n" +
			"\n" +
			"    \"clean_auto\":\"自动\",\n" +
			"\n" +
			"    \"remote_control\":\"遥控器\",\n" +
			"\n" +
			"    \"ok\":\"确定\",\n" +
			"\n" +
			"    \"device_info\":\"设备详情\",\n" +
			"\n" +
			"    \"other\":\"其他\",\n" +
			"\n" +
			"    \"person_info\":\"用户信息\",\n" +
			"\n" +
			"    \"uploading\":\"正在上传...\",\n" +
			"\n" +
			"    \"no_msg\":\"暂无设备，请添加\",\n" +
			"    \n" +
			"    \"compatibility_mode\":\"兼容模式\",\n" +
			"\n" +
			"    \"online\":\"设备在线\",\n" +
			"\n" +
			"    \"offline\":\"设备离线\",\n" +
			"\n" +
			"    \"deleting\":\"删除中...\",\n" +
			"\n" +
			"    \"device_name\":\"设备名称\",\n" +
			"\n" +
			"    \"device_detail\":\"设备信息\",\n" +
			"    \n" +
			"    \"check_fw\":\"检查固件升级\",\n" +
			"\n" +
			"    \"restore_factory\":\"恢复出厂设置\",\n" +
			"\n" +
			"    \"restoring\":\"恢复出厂设置中\",\n" +
			"\n" +
			"    \"restore_factory_title\":\"设备恢复出厂设置后，将从设备列表移除，设备相关数据全部清除\",\n" +
			"\n" +
			"    \"device_not_ctrl\":\"设备暂不可操作\\n请稍后再试\",\n" +
			"\n" +
			"    \"ID\":\"虚拟ID\",\n" +
			"\n" +
			"    \"ip\":\"IP地址\",\n" +
			"\n" +
			"    \"MAC\":\"MAC地址\",\n" +
			"\n" +
			"    \"time_zone\":\"设备时区\",\n" +
			"\n" +
			"\n" +
			"    \"add_device\":\"添加设备\",\n" +
			"    \n" +
			"    \"set_network_tips_1\":\"接通电源，确认指示灯在快闪\",\n" +
			"\n" +
			"    \"set_network_tips_2\":\"连接我的Wi-Fi\",\n" +
			"\n" +
			"    \"set_network_tips_3\":\"仅支持2.4G Wi-Fi 网络\",\n" +
			"\n" +
			"    \"set_network_tips_4\":\"正在连接...\",\n" +
			"\n" +
			"    \"set_network_tips_5\":\"路由器、手机和设备尽量靠近\",\n" +
			"\n" +
			"    \"set_network_tips_6\":\"接通电源，确认指示灯在慢闪\",\n" +
			"\n" +
			"    \"set_network_tips_7\":\"将手机Wi-Fi连接到设备热点\",\n" +
			"\n" +
			"    \"set_network_tips_8\":\"1.请将手机连接到下图所示热点\",\n" +
			"\n" +
			"    \"set_network_tips_9\":\"2.返回本应用，继续添加设备\",\n" +
			"\n" +
			"    \"set_network_tips_10\":\"去连接\",\n" +
			"\n" +
			"    \"set_network_tips_11\":\"连接成功\",\n" +
			"\n" +
			"    \"set_network_tips_12\":\"连接失败\",\n" +
			"\n" +
			"    \"set_network_tips_13\":\"请检查，重试\",\n" +
			"\n" +
			"    \"set_network_tips_14\":\"感谢您使用我们的产品。\",\n" +
			"\n" +
			"    \"set_network_tips_15\":\"检查下面的选项并重试。\\n1. 确保WiFi状态指示灯快速闪烁。\\n2. 检查Wifi是否是2.4G。\\n3. 检查Wifi密码是否正确。\\n如果连接仍然失败，点击“重试”并选择AP模式来连接或联系我们。\",\n" +
			"\n" +
			"    \"set_network_tips_16\":\"连接到WiFi并重试\",\n" +
			"\n" +
			"    \"set_network_tips_17\":\"需要先连接WiFi才能连接到设备\",\n" +
			"\n" +
			"    \"set_network_tips_18\":\"连接WiFi\",\n" +
			"\n" +
			"    \"power_not_enougy\":\"电量低于50%,无法升级\",\n" +
			"\n" +
			"\n" +
			"\n" +
			"    \"login_tips1\":\"智能生活\",\n" +
			"\n" +
			"    \"ez_mode\":\"常规模式\",\n" +
			"\n" +
			"    \"step1\":\"STEP 01\",\n" +
			"\n" +
			"    \"step2\":\"STEP 02\",\n" +
			"\n" +
			"    \"step3\":\"STEP 03\",\n" +
			"\n" +
			"    \"step4\":\"STEP 04\",\n" +
			"\n" +
			"    \"main_clean\":\"清扫\",\n" +
			"\n" +
			"    \"ctrl_clean_spot1\":\"Spot\",\n" +
			"\n" +
			"    \"confirm_flash\":\"确认指示灯在快闪\",\n" +
			"\n" +
			"    \"confirm_flash_slow\":\"确认指示灯在慢闪\",\n" +
			"\n" +
			"    \"help\":\"点击查看快闪连接教程\",\n" +
			"\n" +
			"    \"help2\":\"点击查看慢闪连接教程\",\n" +
			"\n" +
			"    \"setneting\":\"配网中...\",\n" +
			"\n" +
			"    \"no_home\":\"没有配置家庭\",\n" +
			"\n" +
			"    \"connect_wifi\":\"请连接Wifi\",\n" +
			"\n" +
			"    \"set_net_success\":\"配网成功\",\n" +
			"\n" +
			"    \"get_token_fail\":\"获取配网Token失败，请检查Wifi网络\",\n" +
			"\n" +
			"    \"share_device\":\"设备共享\",\n" +
			"\n" +
			"    \"add_share\":\"添加共享\",\n" +
			"\n" +
			"    \"add_share_title\":\"添加共享\",\n" +
			"\n" +
			"    \"country_area\":\"国家 / 地区\",\n" +
			"\n" +
			"    \"account\":\"账号\",\n" +
			"\n" +
			"    \"share\":\"共享\",\n" +
			"\n" +
			"    \"sharing\":\"共享中...\",\n" +
			"\n" +
			"    \"delete_share\":\"删除共享的设备?\",\n" +
			"\n" +
			"    \"share_success\":\"分享成功\",\n" +
			"\n" +
			"    \"patch_version\":\"补丁版本\",\n" +
			"    \"Empty_Password\":\"密码是空的吗？\",\n" +
			"\n" +
			"    \n" +
			"    \"clean_mode_sleep\":\"睡眠中\",\n" +
			"    \n" +
			"    \"clean_mode_wait\":\"待机中\",\n" +
			"\n" +
			"    \"clean_mode_cleaning\":\"清洁中\",\n" +
			"\n" +
			"    \"clean_mode_clean_finsh\":\"清洁完成\",\n" +
			"\n" +
			"    \"clean_mode_clean_find_sta\":\"回充\",\n" +
			"\n" +
			"    \"clean_mode_clean_charging_sta\":\"座充充电中\",\n" +
			"\n" +
			"    \"clean_mode_clean_charging_dc\":\"线充充电中\",\n" +
			"\n" +
			"    \"clean_mode_clean_charging_finish\":\"充电完成\",\n" +
			"\n" +
			"    \"clean_mode_unkonwn\":\"未知\",\n" +
			"    \n" +
			"    \n" +
			"    \"ctrl_clean_auto\":\"自动\",\n" +
			"    \n" +
			"    \"ctrl_clean_random\":\"随机\",\n" +
			"    \n" +
			"    \"ctrl_clean_spot\":\"定点清扫\",\n" +
			"\n" +
			"    \"ctrl_clean_mop\":\"拖地\",\n" +
			"    \n" +
			"    \"ctrl_clean_wall\":\"沿边\",\n" +
			"    \n" +
			"    \"ctrl_find_robbot\":\"寻回机器人\",\n" +
			"    \n" +
			"    \"ctrl_find_sta\":\"回充\",\n" +
			"    \n" +
			"    \"ctrl_appointment\":\"预约\",\n" +
			"    \n" +
			"\n" +
			"    \"consumable\":\"耗材维护\",\n" +
			"\n" +
			"    \"reset_consumable\":\"长按重置耗材寿命情况\",\n" +
			"    \n" +
			"    \"consumable_brush\":\"边刷\",\n" +
			"    \n" +
			"    \"consumable_rollbrush\":\"滚刷\",\n" +
			"    \n" +
			"    \"consumable_hepa\":\"滤网\",\n" +
			"\n" +
			"    \"sensor\":\"传感器\",\n" +
			"\n" +
			"    \"reset_sensor\":\"重置传感器寿命吗?\",\n" +
			"\n" +
			"\n" +
			"    \"reset_brush\":\"重置边刷寿命吗?\",\n" +
			"\n" +
			"    \"reset_rollbrush\":\"重置滚刷寿命吗?\",\n" +
			"\n" +
			"    \"reset_heap\":\"重置滤网寿命吗?\",\n" +
			"    \n" +
			"\n" +
			"\n" +
			"    \"consumab_life\":\"使用寿命%1$s小时\",\n" +
			"    \"sensor_life\":\"使用%1$s小时需要清理一次灰尘\",\n" +
			"    \"remaining\":\"还剩\",\n" +
			"\n" +
			"    \"reset\":\"重置\",\n" +
			"\n" +
			"    \n" +
			"    \"head_portrait\":\"头像\",\n" +
			"    \n" +
			"    \"nick_name\":\"昵称\",\n" +
			"    \n" +
			"    \"account_and_safety\":\"账号与安全\",\n" +
			"    \n" +
			"    \"take_photo\":\"拍照\",\n" +
			"    \n" +
			"    \"take_by_native\":\"从本地相册选取\",\n" +
			"\n" +
			"    \"cancel\":\"取消\",\n" +
			"\n" +
			"    \"is_delete_device\":\"是否删除 %1$s ?\",\n" +
			"\n" +
			"    \"modify_name\":\"修改昵称\",\n" +
			"\n" +
			"    \"modify_dev_name\":\"修改设备名\",\n" +
			"\n" +
			"    \"name_not_null\":\"昵称不能为空\",\n" +
			"\n" +
			"    \"message_center\":\"消息中心\",\n" +
			"    \n" +
			"    \"alarm\":\"告警\",\n" +
			"    \n" +
			"    \"family\":\"家庭\",\n" +
			"    \n" +
			"    \"notify\":\"通知\",\n" +
			"\n" +
			"    \"loading\":\"加载中...\",\n" +
			"\n" +
			"    \"setting\":\"全部设置\",\n" +
			"\n" +
			"    \"voice\":\"声音\",\n" +
			"\n" +
			"    \"app_notify\":\"App消息通知\",\n" +
			"\n" +
			"    \"about\":\"关于 洁星\",\n" +
			"\n" +
			"    \"logout\":\"退出登录\",\n" +
			"\n" +
			"    \"logouting\":\"登出中...\",\n" +
			"    \n" +
			"  \n" +
			"    \"fault_cliff\":\"下视异常\",\n" +
			"    \n" +
			"    \"fault_imp\":\"前撞异常\",\n" +
			"\n" +
			"    \"fault_whl\":\"边轮异常\",\n" +
			"\n" +
			"    \"fault_brush\":\"边刷异常\",\n" +
			"\n" +
			"    \"fault_fan\":\"风机异常\",\n" +
			"\n" +
			"    \"fault_rollbrush\":\"滚轮异常\",\n" +
			"\n" +
			"    \"fault_lowpower\":\"电池电量低\",\n" +
			"\n" +
			"    \"fault_giveup\":\"陀螺仪异常\",\n" +
			"\n" +
			"    \"fault_nodust\":\"尘盒/水箱未安装\",\n" +
			"\n" +
			"    \"fault_none\":\"无故障\",\n" +
			"\n" +
			"    \"write_permission\":\"写入权限(写入文件);\\n\",\n" +
			"\n" +
			"    \"read_permission\":\"读取权限(读取文件);\\n\",\n" +
			"\n" +
			"    \"permission_tips\":\"程序运行需要如下权限:\\n\",\n" +
			"\n" +
			"    \"min\":\"mins\",\n" +
			"\n" +
			"\n" +
			"\n" +
			"\n" +
			"    \"appointment\":\"更新预约\",\n" +
			"\n" +
			"    \"appointment_tips1\":\"预约时间的精度为-/+ 30 秒\",\n" +
			"\n" +
			"    \"add_appointment\":\"更新预约\",\n" +
			"\n" +
			"    \"add_appointment2\":\"更新预约\",\n" +
			"\n" +
			"    \"appointment_clean_mode\":\"清洁模式 : %1$s\",\n" +
			"\n" +
			"    \"repetition\":\"重复\",\n" +
			"\n" +
			"    \"never\":\"永不\",\n" +
			"\n" +
			"    \"clean_mode\":\"清扫模式\",\n" +
			"\n" +
			"    \"select_wind_power\":\"请选择风力强度\",\n" +
			"\n" +
			"    \"select_water\":\"请选择水量大小\",\n" +
			"\n" +
			"\n" +
			"\n" +
			"    \"save\":\"保存\",\n" +
			"\n" +
			"    \"choose_week\":\"选择星期\",\n" +
			"\n" +
			"    \"add_success\":\"添加成功\",\n" +
			"\n" +
			"    \"delete_appointment\":\"删除预约?\",\n" +
			"\n" +
			"    \"fan_normal\":\"风力调节(正常)\",\n" +
			"\n" +
			"    \"fan_max\":\"风力调节(最大)\",\n" +
			"\n" +
			"    \"fan_min\":\"风力调节(最小)\",\n" +
			"\n" +
			"    \"no_mop_installed\":\"拖布未安装\",\n" +
			"    \n" +
			"    \"water_min\":\"水量调节(最小)\",\n" +
			"\n" +
			"    \"water_normal\":\"水量调节(正常)\",\n" +
			"\n" +
			"    \"water_max\":\"水量调节(最大)\",\n" +
			"\n" +
			"    \"fan_level\":\"吸力\",\n" +
			"\n" +
			"    \"water_level\":\"拖地水量\",\n" +
			"\n" +
			"    \"pressure_state\":\"地毯增压\",\n" +
			"\n" +
			"    \"search\":\"搜索\",\n" +
			"\n" +
			"    \"find_device\":\"找到设备\",\n" +
			"\n" +
			"    \"bind_success\":\"配网成功\",\n" +
			"\n" +
			"    \"out_of_time\":\"配网超时\",\n" +
			"\n" +
			"    \"find_ota_title\":\"发现新的设备固件\",\n" +
			"\n" +
			"    \"ota_tips1\":\"请勿切断设备电源\",\n" +
			"\n" +
			"    \"ota_tips2\":\"正在升级\",\n" +
			"\n" +
			"    \"upgrade_success\":\"升级成功\",\n" +
			"\n" +
			"    \"upgrade_fail\":\"升级失败\",\n" +
			"\n" +
			"    \"wifi_module\":\"Wifi 模块\",\n" +
			"\n" +
			"    \"mcu_module\":\"MCU 模块\",\n" +
			"\n" +
			"    \"no_ota_update\":\"已经是最新固件\",\n" +
			"\n" +
			"    \"cur_firmware_version\":\"固件版本:\",\n" +
			"\n" +
			"    \"new_firmware_version\":\"需要更新\",\n" +
			"\n" +
			"    \"map\":\"地图\",\n" +
			"\n" +
			"    \"cleaning_record\":\"清扫记录\",\n" +
			"\n" +
			"    \"cleaning_total_time\":\"总时长 / 分\",\n" +
			"\n" +
			"    \"cleaning_total_square\":\"总清扫 / 平\",\n" +
			"\n" +
			"    \"cleaning_total_number\":\"总次数 / 次\",\n" +
			"\n" +
			"    \"cleaning\":\"清洁中\",\n" +
			"\n" +
			"    \"work\":\"工作\",\n" +
			"\n" +
			"    \"map_detail\":\"地图详情\",\n" +
			"\n" +
			"    \"device_remove\":\"设备移除\",\n" +
			"\n" +
			"    \"all_delete\":\"全部删除\",\n" +
			"\n" +
			"    \"delete_100_record\":\"删除最近%1$d条记录?\",\n" +
			"\n" +
			"    \"delete_record\":\"删除地图记录?\",\n" +
			"\n" +
			"    \"privacy_notice\":\"隐私政策\",\n" +
			"\n" +
			"    \"pause\":\"暂停\",\n" +
			"\n" +
			"    \"copy\":\"复制\",\n" +
			"\n" +
			"    \"copy_success\":\"复制成功\",\n" +
			"\n" +
			"    \"welcome_kyvol\":\"欢迎来到洁星\",\n" +
			"\n" +
			"    \"no_register\":\"没有账号?\",\n" +
			"    \"no_register1\":\"立即注册\",\n" +
			"\n" +
			"    \"register1\":\"注册账号\",\n" +
			"\n" +
			"\n" +
			"    \"register2\":\"我们将会给您的邮箱/手机发送验证码\\n在此验证完毕即可完成注册\",\n" +
			"\n" +
			"    \"register3\":\"我们将会给您的邮箱/手机发送验证码\\n在此验证完毕即可完成重置\",\n" +
			"\n" +
			"    \"privacy_txt\":\"我同意 洁星 \",\n" +
			"\n" +
			"    \"privacy_txt1\":\"《用户协议》\",\n" +
			"\n" +
			"    \"privacy_txt2\":\"《隐私协议》\",\n" +
			"\n" +
			"    \"privacy_txt3\":\" &#038; \",\n" +
			"\n" +
			"    \"privacy_txt4\":\"\",\n" +
			"\n" +
			"    \"select_country\":\"选择国家/区域\",\n" +
			"\n" +
			"\n" +
			"    \"find_pwd\":\"找回密码\",\n" +
			"\n" +
			"    \"welcome_tip\":\"欢迎回来\",\n" +
			"\n" +
			"    \"choose_machine\":\"选择机型\",\n" +
			"\n" +
			"    \"network_name\":\"网络名称\",\n" +
			"\n" +
			"    \"input_wifi_pwd\":\"请输入Wi-Fi密码\",\n" +
			"\n" +
			"    \"enter_web\":\"进入官网\",\n" +
			"\n" +
			"    \"forum\":\"Warranty Extension\",\n" +
			"\n" +
			"    \"clean_1\":\"CLEAN\",\n" +
			"\n" +
			"    \"clean_2\":\"清扫\",\n" +
			"\n" +
			"    \"pause_1\":\"PAUSE\",\n" +
			"\n" +
			"    \"pause_2\":\"暂停\",\n" +
			"\n" +
			"    \"clean_msg\":\"已运行%1$smin，清洁%2$sm²\",\n" +
			"\n" +
			"    \"clean_msg1\":\"已运行%1$smin\",\n" +
			"\n" +
			"    \"clean_water\":\"拖地水量\",\n" +
			"\n" +
			"    \"first_gear\":\"一档\",\n" +
			"\n" +
			"    \"second_gear\":\"二档\",\n" +
			"\n" +
			"    \"Third_gear\":\"三挡\",\n" +
			"\n" +
			"    \"auto_clean\":\"自动清扫\",\n" +
			"\n" +
			"    \"delete\":\"删除\",\n" +
			"\n" +
			"    \"setting_appointment\":\"设置/预约\",\n" +
			"\n" +
			"    \"delete_device\":\"删除设备\",\n" +
			"\n" +
			"    \"modifi_name\":\"修改昵称\",\n" +
			"    \n" +
			"    \"service_agreement\":\"服务协议\",\n" +
			"\n" +
			"    \"app_upgrade\":\"软件更新\",\n" +
			"\n" +
			"    \"about2\":\"Copyright©2019-2020 洁星. All Rights Reserved\",\n" +
			"\n" +
			"    \"checking\":\"检查中...\",\n" +
			"\n" +
			"    \"no_app_update\":\"已是最新版本\",\n" +
			"\n" +
			"    \"update_app\":\"找到了新版本\",\n" +
			"\n" +
			"    \"New_version_available_update_now\":\"发现新的版本，快去更新体验吧\",\n" +
			"\n" +
			"    \"help_doc\":\"帮助文档\",\n" +
			"\n" +
			"    \"feedback\":\"问题反馈\",\n" +
			"\n" +
			"    \"Send\":\"送达\",\n" +
			"\n" +
			"    \"Back\":\"返回\",\n" +
			"\n" +
			"    \"language_tips\":\"为保证语言的完整性，切换语言后，建议重新登录，选择对应语言的国家\",\n" +
			"\n" +
			"    \"contact_csd\":\"联系客服\",\n" +
			"\n" +
			"    \"choose_device\":\"选择您的设备\",\n" +
			"\n" +
			"    \"input_feedback\":\"在这里描述您的反馈\",\n" +
			"\n" +
			"    \"delete_device_title\":\"确定要删除设备吗？\",\n" +
			"\n" +
			"    \"feedback_success\":\"反馈成功\",\n" +
			"\n" +
			"    \"working\":\"清洁\",\n" +
			"\n" +
			"    \"ready_to_clean\":\"准备就绪，可以清洁\",\n" +
			"\n" +
			"    \"low_battery\":\"电量不足，正在回充\",\n" +
			"\n" +
			"    \"charging\":\"充电中\",\n" +
			"\n" +
			"    \"no_network\":\"没有连上网络\",\n" +
			"\n" +
			"    \"repleace_consumables\":\"耗材需要更换\",\n" +
			"\n" +
			"    \"malfunction\":\"%1$s出现异常\",\n" +
			"\n" +
			"    \"modify_pwd_tips\":\"为了保护您的隐私和安全，建议您不要轻易泄露账户密码；如果您需要清空账户隐私数据，请在将扫地机器人恢复出厂设置。\",\n" +
			"\n" +
			"    \"share_tips\":\"请输入受邀人手机号码/邮箱地址\",\n" +
			"\n" +
			"    \"share_tips2\":\"分享给了%1$s\",\n" +
			"\n" +
			"    \"clean_3\":\"清扫 %1$sm²/%2$sft²...\",\n" +
			"\n" +
			"    \"pwd_simple\":\"密码不能少于6位\",\n" +
			"\n" +
			"    \"recharging\":\"回充中\",\n" +
			"\n" +
			"    \"gong\":\"弓字\",\n" +
			"\n" +
			"    \"xitongtongzhi\":\"系统通知\",\n" +
			"\n" +
			"    \"gaojingxinxi\":\"告警信息\",\n" +
			"\n" +
			"    \"jiatingxiaoxi\":\"家庭消息\",\n" +
			"\n" +
			"    \"device_offline\":\"Device offline\",\n" +
			"\n" +
			"    \"service_url\":\"https://vendor.example/pages/service-agreement/zh\",\n" +
			"\n" +
			"    \"faq_url\":\"https://vendor.example/pages/app_faqs/zh\",\n" +
			"\n" +
			"    \"faq_url_s\":\"https://vendor.example/pages/app_s31_faqs/zh\",\n" +
			"\n" +
			"\n" +
			"\n" +
			"    \"update_title\":\"固件升级\",\n" +
			"    \"next\":\"配网\",\n" +
			"\n" +
			"    \"Cancel_the_WiFi_connection\":\"退出配置\",\n" +
			"    \"The_name_can_t_be_empty\":\"名称不能为空\",\n" +
			"\n" +
			"    \"The_password_is_too_long\":\"密码太长\",\n" +
			"    \"The_password_is_too_short\":\"密码太短\",\n" +
			"\n" +
			"    \"Device_Model\":\"设备型号\",\n" +
			"    \"This_device_has_been_shared\":\"该设备已添加分享\",\n" +
			"    \"pwd_tips\":\"请输入6-16位的大小写字母与数字结合的密码\",\n" +
			"  \n" +
			"\n" +
			"    \"help_web\":\"help_cn.html\",\n" +
			"\n" +
			"    \"google_url\":\"https://vendor.example/pages/app_google/zh\",\n" +
			"\n" +
			"    \"alexa_url\":\"https://vendor.example/pages/app_alexa/zh\",\n" +
			"\n" +
			"    \"tmall_url\":\"https://smartapp.tuya.com/triple/tmall?clientId=YOUR_CLIENT_ID&amp;lang=zh\",\n" +
			"\n" +
			"    \"privacy_url\":\"https://images.tuyacn.com/app/robot/html/Vendor/Vendor-privacy.html\",\n" +
			"\n" +
			"\n" +
			"    \"d400_series\":\"D400系列\",\n" +
			"\n" +
			"    \"d900_series\":\"SWEEPO  E30\",\n" +
			"\n" +
			"    \"E31\":\"SWEEPO  E31\",\n" +
			"\n" +
			"    \"d382_series\":\"R系列\",\n" +
			"\n" +
			"    \"d300_series\":\"SWEEPO  E20\",\n" +
			"\n" +
			"    \"d400_ez\":\"file:////android_asset/d400_cn_ez.html\",\n" +
			"\n" +
			"    \"d900_ez\":\"file:////android_asset/d900_cn_ez.html\",\n" +
			"\n" +
			"    \"d382_ez\":\"file:////android_asset/d382_cn_ez.html\",\n" +
			"\n" +
			"    \"d300_ez\":\"file:////android_asset/d300_cn_ez.html\",\n" +
			"\n" +
			"    \"d400_ap\":\"file:////android_asset/d400_cn_ap.html\",\n" +
			"\n" +
			"    \"d900_ap\":\"file:////android_asset/d900_cn_ap.html\",\n" +
			"\n" +
			"    \"d382_ap\":\"file:////android_asset/d382_cn_ap.html\",\n" +
			"\n" +
			"    \"d300_ap\":\"file:////android_asset/d300_cn_ap.html\",\n" +
			"\n" +
			"\n" +
			"    \"ez_flash\":\"https://vendor.example/pages/app_flash/zh\",\n" +
			"    \"ap_flash\":\"https://vendor.example/pages/app_flash-slow/zh\",\n" +
			"    \"ap_s_flash\":\"https://vendor.example/pages/app_s_connection_tutorial/zh\",\n" +
			"\n" +
			"    \"language\":\"语言\",\n" +
			"    \"No_Records_Yet\":\"暂无清扫记录\",\n" +
			"\n" +
			"    \"Current_Version_of_WiFi_Module\":\"WiFi当前版本\",\n" +
			"    \"Current_Firmware_Version\":\"MCU当前版本\",\n" +
			"    \"New_Version_of_WiFi\":\"WiFi新版本\",\n" +
			"    \"New_Version_of_MCU\":\"MCU最新版本\",\n" +
			"  \n" +
			"    \n" +
			"\n" +
			"    \"idle\":\"待机中\",\n" +
			"\n" +
			"    \"pointing\":\"定点清扫\",\n" +
			"\n" +
			"    \"areaing\":\"划区清扫\",\n" +
			"\n" +
			"    \"totaling\":\"全局清扫\",\n" +
			"\n" +
			"    \"fullcharge\":\"充电完成\",\n" +
			"\n" +
			"    \"remotectl\":\"遥控中\",\n" +
			"\n" +
			"    \"dormant\":\"休眠中\",\n" +
			"\n" +
			"\n" +
			"    \"laser_fault\":\"故障\",\n" +
			"\n" +
			"    \"curpointing\":\"原地清扫\",\n" +
			"\n" +
			"    \"laser_continue_clean\":\"继续清扫\",\n" +
			"\n" +
			"    \"The_suction\":\"吸力\",\n" +
			"\n" +
			"    \"The_suction_set\":\"吸力设置\",\n" +
			"\n" +
			"    \"laser_mop\":\"仅拖地\",\n" +
			"\n" +
			"    \"silence_mode\":\"安静\",\n" +
			"\n" +
			"    \"Gentle_mode\":\"标准\",\n" +
			"\n" +
			"    \"The_standard_model\":\"强力\",\n" +
			"\n" +
			"    \"Superstrength_mode\":\"MAX\",\n" +
			"\n" +
			"    \"All_set_up\":\"全部设置\",\n" +
			"\n" +
			"    \"My_map\":\"我的地图\",\n" +
			"\n" +
			"    \"The_remote_control\":\"遥控器\",\n" +
			"\n" +
			"    \"Voice_and_Volume\":\"语音及音量\",\n" +
			"\n" +
			"    \"Voice_and_Volume1\":\"语音及音量\",\n" +
			"\n" +
			"    \"download\":\"下载\",\n" +
			"    \"in_the_download\":\"下载中\",\n" +
			"    \"in_the_use\":\"使用中\",\n" +
			"\n" +
			"\n" +
			"    \"Border_cleaning\":\"沿边清扫(单次清扫)\",\n" +
			"\n" +
			"    \"disturb\":\"勿扰模式\",\n" +
			"\n" +
			"    \"Indicator_light_switch\":\"指示灯开关\",\n" +
			"\n" +
			"    \"Automatic_charging\":\"地毯增压\",\n" +
			"\n" +
			"    \"Search_for_robots\":\"寻找机器人\",\n" +
			"\n" +
			"    \"Dust_collecting_treasure\":\"集尘宝\",\n" +
			"\n" +
			"    \"Feature_set\":\"功能设置\",\n" +
			"\n" +
			"    \"General_Settings\":\"通用设置\",\n" +
			"\n" +
			"    \"Voice_volume\":\"语音音量\",\n" +
			"\n" +
			"    \"Do_not_disturb_the_time_setting\":\"勿扰时间段设置\",\n" +
			"\n" +
			"    \"The_start_time\":\"开始时间\",\n" +
			"\n" +
			"    \"The_end_of_time\":\"结束时间\",\n" +
			"\n" +
			"    \"Setup_guide\":\"设置指南\",\n" +
			"\n" +
			"    \"I_see\":\"我知道了\",\n" +
			"\n" +
			"    \"Delete_the_area\":\"区域\",\n" +
			"\n" +
			"    \"Control_area_size\":\"控制区域大小\",\n" +
			"\n" +
			"    \"Drag_rotation_area\":\"拖动旋转区域\",\n" +
			"\n" +
			"    \"normal_mode\":\"常规模式\",\n" +
			"\n" +
			"\n" +
			"\n" +
			"    \"S31\":\"SWEEPO  S31\",\n" +
			"\n" +
			"    \"D6\":\"SWEEPO  D6\",\n" +
			"\n" +
			"    \"D3\":\"SWEEPO  D3\",\n" +
			"    \n" +
			"    \"dump_energy\":\"剩余电量\",\n" +
			"    \n" +
			"    \"Blocks_to_clean\":\"划区清扫\",\n" +
			"    \n" +
			"    \"Set_the_box\":\"设置禁区\",\n" +
			"\n" +
			"    \"Add_area\":\"添加区域\",\n" +
			"\n" +
			"    \"laser_charing\":\"充电中\",\n" +
			"\n" +
			"    \"laser_tocharge\":\"正在回充中\",\n" +
			"    \"laser_charging\":\"回充中\",\n" +
			"\n" +
			"    \"laser_Low_battery_start_rechargin\":\"电量不足，开始回充\",\n" +
			"    \"laser_Low_battery_shut_down\":\"电量过低，自动关机\",\n" +
			"    \"laser_Abnormal_driving_wheel\":\"边轮卡住\",\n" +
			"    \"laser_Do_not_meet_the_upgrade_conditions_please_charge\":\"固件升级失败\",\n" +
			"    \"laser_Abnormal_collision_sensor\":\"边缘卡住\",\n" +
			"    \"laser_The_designated_area_cannot_be_reached\":\"指定区域无法到达\",\n" +
			"    \"laser_Machine_tilt\":\"请将机器放到水平地面启动\",\n" +
			"    \"laser_Radar_cover_is_stuck\":\"雷达上盖被挤压\",\n" +
			"    \"laser_Abnormal_radar_speed\":\"请检查雷达是否卡住（雷达无数据）\",\n" +
			"    \"laser_Radar_data_is_abnormal\":\"请检查雷达是否被遮挡并移到新位置启动（雷达有效数据少）\",\n" +
			"    \"laser_Wall_inspection_sensor_is_dirty\":\"碰撞传感器卡住\",\n" +
			"    \"laser_Dirty_sensor_along_the_wall\":\"沿墙传感器异常\",\n" +
			"    \"laser_Abnormal_middle_brush\":\"主刷卡住\",\n" +
			"    \"laser_Abnormal_side_brush\":\"边刷卡住\",\n" +
			"    \"laser_Fan_abnormal\":\"风机异常\",\n" +
			"    \"laser_The_dust_box_is_taken_out\":\"尘盒取出\",\n" +
			"    \"laser_Dust_box_full\":\"尘袋好像已经满了\",\n" +
			"    \"laser_The_dust_box_does_not_work_when_it_is_take\":\"请装回尘盒再启动\",\n" +
			"    \"laser_The_dust_box_is_taken_out_when_the_dust_is_full\":\"清理尘盒和滤网\",\n" +
			"    \"laser_The_machine_is_trappe\":\"机器被困\",\n" +
			"    \"laser_Being_picked_up_at_work\":\"请将机器放到水平地面启动\",\n" +
			"    \"laser_The_water_tank_is_gone\":\"请装上水箱再启动\",\n" +
			"    \"laser_If_the_amount_of_water_is_insufficient_please_add_water\":\"水量不足\",\n" +
			"    \"laser_Please_move_out_of_the_restricted_area_and_start_again\":\"请远离禁区再启动\",\n" +
			"    \"laser_Ask_the_owner_to_wipe_the_cliff_sensor_and_start_it_away_from_the_cliff\":\"请擦拭悬崖传感器并远离危险区域启动\",\n" +
			"    \"laser_Recharge_failed\":\"回充失败，未找到充电桩\",\n" +
			"    \"laser_Charging_failed\":\"充电中电池异常\",\n" +
			"    \"laser_Abnormal_main_wheel\":\"边轮好像出了问题\",\n" +
			"    \"laser_Radar_anomaly\":\"雷达好像出了问题\",\n" +
			"    \"laser_Pump_abnormality\":\"水泵异常\",\n" +
			"\n" +
			"\n" +
			"    \"laser_message_1\":\"电量太低，稍后再试\",\n" +
			"    \"laser_message_2\":\"地图数据丢失，重新开始规划路径\",\n" +
			"    \"laser_message_3\":\"充电座上无法关机\",\n" +
			"    \"laser_message_4\":\"正在开启勿扰模式\",\n" +
			"    \"laser_message_5\":\"开始预约清扫\",\n" +
			"    \"laser_message_6\":\"清扫已完成\",\n" +
			"    \"laser_message_7\":\"回充失败,未找到充电桩\",\n" +
			"    \"laser_message_8\":\"自动开始断点续扫\",\n" +
			"    \"laser_message_9\":\"当前有未完成的任务,此次预约清扫不执行\",\n" +
			"    \"laser_message_10\":\"定位失败,清扫已终止\",\n" +
			"    \"laser_message_11\":\"电量低,建议充电\",\n" +
			"    \"laser_message_12\":\"指定区域无法到达\",\n" +
			"    \"laser_message_13\":\"局部清扫结束\",\n" +
			"    \"laser_message_14\":\"尘袋好像已经满了\",\n" +
			"    \"laser_message_15\":\"尘袋不在位\",\n" +
			"    \"laser_message_16\":\"勿扰模式禁止预约清扫\",\n" +
			"    \"laser_message_17\":\"勿扰模式禁止断点续扫\",\n" +
			"    \"laser_message_18\":\"集尘异常\",\n" +
			"\n" +
			"    \"laser_Divide\":\"分割\",\n" +
			"\n" +
			"\n" +
			"\n" +
			"\n" +
			"\n" +
			"    \"laser_add_box\":\"添加禁区\",\n" +
			"    \"laser_tips\":\"扫地机器人正在工作中，当前操作将结束本次清扫任务\",\n" +
			"    \"laser_reset_map\":\"重置地图\",\n" +
			"    \"laser_reset_map_tips\":\"是否重置地图？\",\n" +
			"    \"laser_reset_succuss\":\"重置成功\",\n" +
			"    \"laser_add_zone\":\"请在地图上添加划区\",\n" +
			"    \"laser_add_spot\":\"请在地图上点击放置目标点\",\n" +
			"    \"laser_sweep_box\":\"扫地禁区\",\n" +
			"    \"laser_mop_box\":\"拖地禁区\",\n" +
			"    \"laser_add_sweep_box\":\"添加扫地禁区\",\n" +
			"    \"laser_add_mop_box\":\"添加拖地禁区\",\n" +
			"\n" +
			"\n" +
			"    \"laser_switch_map\":\"切换地图\",\n" +
			"    \"laser_my_map\":\"我的地图\",\n" +
			"    \"laser_many_floors_map\":\"多楼层地图\",\n" +
			"    \"laser_new_environment_map\":\"新环境地图\",\n" +
			"    \"laser_save_my_map_hint\":\"已为您生成新的家庭环境地图， 是否保存地图，优化后续清扫体验\",\n" +
			"    \"laser_replace_my_map_hint\":\"地图已达上限，需要保存该地图，请选择已有地图进行替换\",\n" +
			"    \"laser_close_save_my_map_hint\":\"关闭后，将同步清空多楼层地图与相关设置!\",\n" +
			"    \"laser_replace_map\":\"替换\",\n" +
			"    \"laser_load_map\":\"载入\",\n" +
			"    \"laser_load_map_hint\":\"切换该地图后，该地图设置的相关预约清扫将失效。\",\n" +
			"    \"laser_replace_map_hint\":\"替换该地图后，该地图设置的相关预约清扫将失效。\",\n" +
			"    \"laser_deleted_map_hint\":\"删除后该地图有关的预约将被清空，确认删除该地图？\",\n" +
			"    \"laser_save_success\":\"保存成功\",\n" +
			"    \"laser_merge_area\":\"合并区域后，相关的预约清扫将自动设置为预约全局清扫\",\n" +
			"    \"laser_merge\":\"合并\",\n" +
			"    \"laser_segmentation_area\":\"分割区域后，相关的预约清扫将自动设置为预约全局清扫\",\n" +
			"    \"laser_current_map\":\"当前地图\",\n" +
			"\n" +
			"\n" +
			"    \"laser_dust\":\"集尘宝\",\n" +
			"    \"laser_never_dust\":\"永不集尘\",\n" +
			"    \"laser_singal_dust\":\"单次清扫后自动集尘\",\n" +
			"    \"laser_both_of_dust\":\"两次清扫后自动集尘\",\n" +
			"    \"laser_three_times_dust\":\"三次清扫后自动集尘\",\n" +
			"    \"laser_dust_tips\":\"自动集尘将会在设备清扫一分钟后自动进行集尘,仅拖地模式不支持集尘\",\n" +
			"    \"laser_disturb_tips\":\"勿扰模式：不会在这个时间段进行断点清扫，语音提示以及指示灯亮度会降低\",\n" +
			"    \"laser_delete_success\":\"删除成功\",\n" +
			"    \"laser_refers_to_which_swept_which\":\"指哪扫哪\",\n" +
			"    \"laser_designing_tips_1\":\"点击地图上的一个点进行%1$smx%2$sm进行清扫\",\n" +
			"\n" +
			"    \"laser_tips_2\":\"是否结束当前清洁开始回充?\",\n" +
			"    \"border\":\"沿边清扫\",\n" +
			"    \"auto_cleaning\":\"自动清扫\",\n" +
			"    \"clean_random\":\"随机清扫\",\n" +
			"    \"a_gear\":\"一档\",\n" +
			"    \"second_gears\":\"二档\",\n" +
			"    \"three_gears\":\"三档\",\n" +
			"    \"laser_dust_tips2\":\"您好，您的集尘袋已满，请及时更换集尘袋\",\n" +
			"    \"laser_offline_tips\":\"请检查：\\n1、设备是否处于开机状态\\n2、设备连接的路由器是否工作正常，网络通畅\\n3、是否修改了路由器的名称或密码，可以重新连接\\n4、设备是否与路由器距离过远\\n5、设备和路由器之间是否有隔墙或有其他它遮挡物\",\n" +
			"\n" +
			"    \"laser_map_tips\":\"当前无地图，请先进行一次自动清扫\",\n" +
			"\n" +
			"    \n" +
			"    \"laser_pose_cleaning\":\"指哪扫哪扫地中\",\n" +
			"    \"laser_pose_sweep_in_drag\":\"指哪扫哪扫拖中\",\n" +
			"    \"laser_pose_mop\":\"指哪扫哪拖地中\",\n" +
			"    \n" +
			"\n" +
			"    \"laser_area_cleaning\":\"划区扫地中\",\n" +
			"    \"laser_area_sweep_in_drag\":\"划区扫拖中\",\n" +
			"    \"laser_area_mop\":\"划区拖地中\",\n" +
			"\n" +
			"    \"laser_total_cleaning\":\"全局清扫中\",\n" +
			"    \"laser_total_sweep_in_drag\":\"全局扫拖中\",\n" +
			"    \"laser_total_mop\":\"全局拖地中\",\n" +
			"    \n" +
			"    \"mobile_phone\":\"请输入手机号\",\n" +
			"    \"email_address\":\"请输入邮箱\",\n" +
			"\n" +
			"    \"register_phone_tips\":\"我们将会给您的手机发送验证码，在此验证完毕即可完成注册\",\n" +
			"    \"register_email_tips\":\"我们将会给您的邮箱发送验证码，在此验证完毕即可完成注册\",\n" +
			"\n" +
			"    \"forget_phone_tips\":\"我们将会给您的手机发送验证码，在此验证完毕即可完成密码找回\",\n" +
			"    \"forget_email_tips\":\"我们将会给您的邮箱发送验证码，在此验证完毕即可完成密码找回\",\n" +
			"\n" +
			"    \"share_phone_tips\":\"请输入邀请人手机\",\n" +
			"    \"share_email_tips\":\"请输入邀请人邮箱\",\n" +
			"    \n" +
			"    \"Remote_Control\":\"遥控器\",\n" +
			"\n" +
			"    \"Scheduled_Cleaning\":\"预约清扫\",\n" +
			"\n" +
			"    \"laser_clean\":\"开始\",\n" +
			"    \"laser_pause\":\"暂停\",\n" +
			"    \"laser_spot\":\"定点清扫\",\n" +
			"\n" +
			"    \"laser_disturb_tips1\":\"开始时间不能大于结束时间\",\n" +
			"    \"laser_reset_map_failed\":\"重置失败\",\n" +
			"    \"laser_forbid_count_max\":\"最多只能设置10个禁区和虚拟墙\",\n" +
			"    \n" +
			"    \"Schedules\":\"预约\",\n" +
			"    \"add_Schedules\":\"添加预约\",\n" +
			"    \"Suction_Power\":\"吸力模式\",\n" +
			"    \"Details\":\"详情地图\",\n" +
			"    \"sms_tips\":\"验证码不能为空\",\n" +
			"    \"Map\":\"地图\",\n" +
			"\n" +
			"    \"laser_area_tips\":\"区域清扫仅单次启动有效\",\n" +
			"\n" +
			"    \"Start_firmware_upgrade\":\"开始固件升级\",\n" +
			"    \"Firmware_upgrade_completed\":\"固件升级完成\",\n" +
			"    \"Firmware_upgrade_failed\":\"固件升级失败\",\n" +
			"    \"laser_forbid\":\"虚拟墙/禁区设置\",\n" +
			"    \"laser_area_clean\":\"区域清扫\",\n" +
			"    \"laser_area_edit\":\"区域编辑\",\n" +
			"    \"laser_area_merge\":\"区域合并\",\n" +
			"    \"laser_area_segment\":\"区域分割\",\n" +
			"    \"laser_area_reset_name\":\"重命名\",\n" +
			"    \"laser_area_merge_tips\":\"请选择两个相邻区域合并\",\n" +
			"    \"laser_area_segment_tips\":\"请选择一个区域分割\",\n" +
			"    \"laser_add_wall\":\"添加虚拟墙\",\n" +
			"    \"laser_reset_room_name_tips1\":\"请选择一个区域进行重命名\",\n" +
			"    \"laser_reset_room_name_tips2\":\"选择区域不能超过2个\",\n" +
			"    \"laser_room_setting\":\"客厅\",\n" +
			"    \"laser_room_bedroom\":\"卧室\",\n" +
			"    \"laser_room_dining\":\"餐厅\",\n" +
			"    \"laser_room_corridor\":\"走廊\",\n" +
			"    \"laser_room_custom\":\"自定义\",\n" +
			"    \"laser_room_custom_named\":\"自定义命名\",\n" +
			"    \"laser_room\":\"房间\",\n" +
			"    \"laser_disturb_ok_tips\":\"勿扰模式已开启，语音提示关闭\",\n" +
			"    \"laser_ok\":\"好的\",\n" +
			"    \"laser_dust_title\":\"集尘宝\",\n" +
			"    \"laser_taking_out_the_trash\":\"集尘续扫\",\n" +
			"    \"laser_input_forbid_name\":\"请输入禁区名\",\n" +
			"    \"laser_ota_update_title\":\"当前固件版本过低,请更新\",\n" +
			"    \"laser_ota_low_power\":\"电量过低，请充电后升级\",\n" +
			"    \"laser_ota_exit\":\"不,退出\",\n" +
			"    \"laser_low_power_toast\":\"电量太低，稍后再试\",\n" +
			"    \"laser_update\":\"更新\",\n" +
			"    \"laser_uptate_success_tips\":\"固件版本升级成功快去体验吧～\",\n" +
			"\n" +
			"    \"laser_virtual_wall_tips\":\"当前编辑未保存，是否保存\",\n" +
			"    \"laser_delete_device_tips\":\"删除后，机器人需要重新配网才可使用\",\n" +
			"    \"laser_no_map_tips\":\"当前无地图，请先进行一次完整自动清扫，从充电桩上出发，清扫完成后，自动回到充电桩充电。\",\n" +
			"    \"laser_no_map_tips2\":\"当前无地图，请先进行一次自动清扫\",\n" +
			"    \"laser_no_map_tips3\":\"当前无地图，请先进行一次完整自动清扫，从充电桩上出发，清扫完成后，自动回到充电桩充电\",\n" +
			"    \"laser_Upgrading\":\"固件升级中\",\n" +
			"    \"laser_power_tips\":\"机器电量需要高于20%且在充电状态下才能进行升级\",\n" +
			"    \"laser_zone_count_max\":\"最多只能设置5个划区\",\n" +
			"    \"laser_name_length_tips\":\"别名不能超过15位\",\n" +
			"    \"laser_custom_room_name\":\"自定义命名\",\n" +
			"\n" +
			"    \"laser_wall_tips\":\"沿边清扫仅在全局清扫模式下生效\",\n" +
			"\n" +
			"    \"laser_wall_clean\":\"沿边清扫中\",\n" +
			"    \"laser_wall_sweep_clean\":\"沿边扫拖中\",\n" +
			"    \"laser_wall_mop_clean\":\"沿边拖地中\",\n" +
			"    \"laser_please_choose_room_clean\":\"请选择区域进行清扫\",\n" +
			"    \"laser_dust_center_tips\":\"集尘续扫中\",\n" +
			"    \"laser_wall_box\":\"禁区\",\n" +
			"    \"laser_room_clean\":\"区域清扫中\",\n" +
			"    \"laser_room_sweep_clean\":\"区域扫拖中\",\n" +
			"    \"laser_room_mop_clean\":\"区域拖地中\",\n" +
			"\n" +
			"\n" +
			"\n" +
			"    \"http_client_fial\":\"客户端请求错误\",\n" +
			"    \"http_service_fial\":\"服务器请求错误\",\n" +
			"    \"net_fial\":\"网络异常，请稍后重试\",\n" +
			"    \"json_parse_fial\":\"json解析异常\",\n" +
			"    \"no_parameter_fial\":\"缺少请求参数\",\n" +
			"\n" +
			"    \"laser_room_merge_success\":\"区域合并成功\",\n" +
			"    \"laser_room_split_success\":\"区域分割成功\",\n" +
			"    \"laser_room_reName_success\":\"重命名成功\",\n" +
			"    \"laser_room_reName_failed\":\"重命名失败\",\n" +
			"    \"laser_room_edit_error1\":\"分区异常，请重新尝试\",\n" +
			"    \"laser_room_edit_error2\":\"操作失败，请重新尝试\",\n" +
			"\n" +
			"\n" +
			"    \"laser_mop1\":\"仅拖地\",\n" +
			"    \"Superstrength_mode1\":\"Max\",\n" +
			"    \"model_setting\":\"模式设置\",\n" +
			"    \"custom_pattern\":\"定制模式\",\n" +
			"    \"custom_pattern_hint\":\"按照每个区域设置的模式清扫\",\n" +
			"    \"laser_sweep_mop_box\":\"扫拖禁区\",\n" +
			"    \"laser_add_sweep_mop_box\":\"添加扫拖禁区\",\n" +
			"    \"open_gps_setting_hint\":\"在使用过程中本应用需要访问定位权限，用于设备快连，打开定位服务后请选择高精度模式。\",\n" +
			"    \"clear_model\":\"清空模式\",\n" +
			"    \"clear_custom_pattarn_hint\":\"清空后机器人将按照常规模式清扫\",\n" +
			"    \"selected_custom_pattarn_model\":\"请选择区域设置清洁模式\",\n" +
			"    \"empty\":\"清空\",\n" +
			"    \"regular_pattern\":\"常规模式\",\n" +
			"    \"no_set_custom_pattern_hint\":\"未设置区域定制按常规模式清扫\",\n" +
			"    \"mop_water_take_effect\":\"拖地水量仅在安装拖布后生效\",\n" +
			"    \"please_set_custom_pattern_hint\":\"请在地图编辑中的定制模式内设置后再启用\",\n" +
			"    \"dust_immediately\":\"立即集尘\",\n" +
			"    \"materials_used_up\":\"耗材寿命已用尽，请到耗材维护中进行维护处理\",\n" +
			"    \"take_the_mop_hint\":\"建议取下拖布架，避免潮湿损坏木地板\",\n" +
			"\n" +
			"\n" +
			"    \"select_pressure\":\"地毯增压\",\n" +
			"    \"laser_Spot_Cleaning\":\"原地清扫\",\n" +
			"\n" +
			"    \"laser_close\":\"关闭\",\n" +
			"    \"laser_low\":\"小\",\n" +
			"    \"laser_medium\":\"中\",\n" +
			"    \"laser_high\":\"大\",\n" +
			"\n" +
			"\n" +
			"    \"laser_No_schedules\":\"暂无\",\n" +
			"    \"laser_schedules_upper\":\"您设置的预约清扫已达上限\",\n" +
			"    \"laser_never\":\"不重复\",\n" +
			"    \"laser_Not_current_map\":\"非当前地图\",\n" +
			"    \"laser_Everyday\":\"每天\",\n" +
			"    \"laser_Sun\":\"周日\",\n" +
			"    \"laser_Mon\":\"周一\",\n" +
			"    \"laser_Tue\":\"周二\",\n" +
			"    \"laser_Wed\":\"周三\",\n" +
			"    \"laser_Thur\":\"周四\",\n" +
			"    \"laser_Fri\":\"周五\",\n" +
			"    \"laser_Sat\":\"周六\",\n" +
			"    \"laser_Mon_to_Fri\":\"周一到周五\",\n" +
			"    \"laser_Cleaning_Area\":\"清扫范围\",\n" +
			"    \"laser_add\":\"添加\",\n" +
			"    \"laset_not_current_map\":\"非当前扫地机所在地图，此预约失效。\",\n" +
			"    \"laser_many_floors_map_hint\":\"打开后将支持保存5张地图\",\n" +
			"    \"laser_maxnum_map\":\"到底了，地图存储上限5张\",\n" +
			"\n" +
			"\n" +
			"    \"laser_choose_room\":\"选择区域\",\n" +
			"    \"laser_update_share_tips\":\"检测到当前固件版本过低，请等待该设备的管理员更新后，继续使用。\",\n" +
			"    \"laser_selected_map\":\"选择地图\",\n" +
			"    \"laser_my_map_edit\":\"编辑\",\n" +
			"    \"laser_save_map\":\"已保存地图\",\n" +
			"    \"laser_go_replace\":\"去替换\",\n" +
			"    \"laser_edit_map_name\":\"设置地图名称\",\n" +
			"    \"laser_switch\":\"切换\",\n" +
			"    \"laser_area_update\":\"区域发生变化，此预约失效\",\n" +
			"    \"laser_delete_map_success\":\"删除成功\",\n" +
			"\n" +
			"    \"laser_replace_map_success\":\"载入成功\",\n" +
			"    \"laser_mop_tips1\":\"扫地机器人正在工作中，该操作会先暂停当前工作\",\n" +
			"\n" +
			"\n" +
			"    \"laser_spot_cleaning\":\"原地扫地中\",\n" +
			"    \"laser_spot_sweep_in_drag\":\"原地扫拖中\",\n" +
			"    \"laser_spot_mop\":\"原地拖地中\",\n" +
			"    \"laser_designing_tips_2\":\"立即原地执行1.5mx1.5m原地清扫\",\n" +
			"    \"The_secondary_cleaning\":\"二次清扫\",\n" +
			"    \"Deep_cleaning\":\"二次清扫(单次清扫)\",\n" +
			"    \"laser_depth_tips\":\"二次清扫仅在全局清扫模式下生效\",\n" +
			"    \"laser_depth_clean\":\"二次清扫中\",\n" +
			"    \"laser_depth_sweep_clean\":\"二次扫拖中\",\n" +
			"    \"laser_depth_mop_clean\":\"二次拖地中\",\n" +
			"    \"save_error\":\"保存失败\",\n" +
			"\n" +
			"\n" +
			"\n" +
			"    \"laser_question_1\":\"无法充电\",\n" +
			"    \"laser_question_2\":\"回充失败，未找到集尘充电桩\",\n" +
			"    \"laser_question_3\":\"清扫时有异响\",\n" +
			"    \"laser_question_4\":\"清扫能力下降或出现掉灰\",\n" +
			"    \"laser_question_5\":\"定时清扫不生效\",\n" +
			"    \"laser_question_6\":\"无法连接APP\",\n" +
			"    \"laser_question_7\":\"拖地不出水或出水量少\",\n" +
			"    \"laser_question_8\":\"尘袋已满或堵塞\",\n" +
			"    \"laser_question_9\":\"二合一水箱取出\",\n" +
			"    \"laser_question_10\":\"雷达上盖被挤压\",\n" +
			"    \"laser_question_11\":\"无法开机\",\n" +
			"    \"laser_question_12\":\"清扫中途电量不足回充后未续扫\",\n" +
			"    \"laser_question_13\":\"行为异常\",\n" +
			"    \"laser_question_14\":\"集尘宝吸尘能力下降\",\n" +
			"\n" +
			"    \"laser_answer_1\":\"1.请确认集尘充电桩的电源线已接通电源\\n2.定期清洁主机的充电电极头和集尘充电桩的集尘充电感应头\\n3.请排除边刷或其他异物影响导致的接触不良，可以尝试手动重新放置主机\",\n" +
			"    \"laser_answer_2\":\"请将集尘充电桩放到开阔区域，请将主机放到集尘充电桩附近尝试；请将集尘充电桩连接电源；请清理拖布支架底部，整理拖布\",\n" +
			"    \"laser_answer_3\":\"请停机后清理\",\n" +
			"    \"laser_answer_4\":\"请及时清理尘盒、滤网、主刷\",\n" +
			"    \"laser_answer_5\":\"剩余电量大于30%才会启动定时清扫，日常请保持充电状态\",\n" +
			"    \"laser_answer_6\":\"请确保主机处于Wi-Fi信号良好区域；重新输入Wi-Fi 密码或者重置Wi-Fi；下载连接最新版本APP\",\n" +
			"    \"laser_answer_7\":\"请检查水箱内是否有水;请清洗拖布; 请按照说明书正确安装拖布\",\n" +
			"    \"laser_answer_8\":\"更换尘袋，及时清理集尘充电桩（吸尘口、尘道、风机滤网等）\",\n" +
			"    \"laser_answer_9\":\"请装回二合一水箱及滤网，并确认滤网及二合一水箱安装到位\",\n" +
			"    \"laser_answer_10\":\"激光雷达被压住或卡住，请移动到新位置启动\",\n" +
			"    \"laser_answer_11\":\"电池电量不足，请先充电后再使用;环境温度过低 ( 低于 0℃ ) 或过高 ( 高于 50℃ )，请在0℃ ~40℃环境中使用\",\n" +
			"    \"laser_answer_12\":\"请确认机器人未处于勿扰模式下，该模式不会续扫，手动回充或将主机放回充电座不会续扫\",\n" +
			"    \"laser_answer_13\":\"关机后重新开机\",\n" +
			"    \"laser_answer_14\":\"由于尘袋内尘土堆积，导致吸尘口吸力下降，请更换尘袋\",\n" +
			"\n" +
			"    \"box_set\":\"禁区设置\",\n" +
			"    \"map_edit\":\"地图编辑\",\n" +
			"    \"product_description\":\"产品说明书\",\n" +
			"\n" +
			"    \"all_choose\":\"全选\",\n" +
			"\n" +
			"    \"connection_wifi_hint\":\"开机状态下，同时按下“电源键”与“回充键”3秒，听到语音提示“Wi-Fi已重置”，电源指示灯和回充指示灯橙色闪烁，Wi-Fi重置成功，主机进入配网模式。\"\n" +
			"\n" +
			"}";

    // Slash-separated list of UI texts, one per line.
    String key="定点清扫/\n" +
                    "分/\n" +
                    "切换地图/\n" +
                    "编辑区域/\n" +
                    "区域清扫/\n" +
                    "集尘袋已满/\n" +
                    "暂停/\n" +
                    "继续/\n" +
                    "清扫/\n" +
                    "回充/\n" +
                    "设备已离线/\n" +
                    "当前无地图，请建图后重试/\n" +
                    "区域清扫中/\n" +
                    "区域扫拖中/\n" +
                    "区域拖地中/\n" +
                    "清扫中/\n" +
                    "拖地中/\n" +
                    "暂停/\n" +
                    "沿墙传感器异常/\n" +
                    "水量不足/\n" +
                    "定点清扫仅单次启动有效/\n" +
                    "恢复出厂设置/\n" +
                    "删除设备/\n" +
                    "虚拟墙/禁区设置/\n" +
                    "深度清扫\u00a0(单次生效)/\n" +
                    "沿边清扫 (单次生效)/\n" +
                    "设备名称/\n" +
                    "需要更新/\n" +
                    "固件版本/\n" +
                    "设备已离线/\n" +
                    "忘记密码？/\n" +
                    "创于生活\u00a0乐享当下/\n" +
                    "请输入密码/\n" +
                    "请输入邮箱/\n" +
                    "请输入手机号/\n" +
                    "登录/\n" +
                    "没有账号？立即注册/\n" +
                    "请输入邮箱/\n" +
                    "请输入手机号/\n" +
                    "请输入密码/\n" +
                    "请输入验证码/\n" +
                    "注册/\n" +
                    "请同意《用户协议》和《隐私协议》/\n" +
                    "我同意/\n" +
                    "《用户注册协议》/\n" +
                    "《用户隐私协议》/\n" +
                    "和/\n" +
                    "协议多语言后缀/\n" +
                    "我们将会给您的邮箱/手机发送验证码,在此验证完毕即可完成注册/\n" +
                    "我们将会给您的手机发送验证码,在此验证完毕即可完成注册/\n" +
                    "我们将会给您的邮箱发送验证码,在此验证完毕即可完成注册/\n" +
                    "注册账号/\n" +
                    "重新发送/\n" +
                    "请输入正确的邮箱/\n" +
                    "取消/\n" +
                    "搜索/\n" +
                    "请输入密码/\n" +
                    "请输入验证码/\n" +
                    "重新发送/\n" +
                    "请输入正确的邮箱/\n" +
                    "重置密码/\n" +
                    "我们将会给您的邮箱手机发送验证码,在此验证完毕即可完成密码找回/\n" +
                    "我们将会给您的手机发送验证码,在此验证完毕即可完成密码找回/\n" +
                    "请输入新密码/\n" +
                    "请输入验证码/\n" +
                    "重新发送/\n" +
                    "确定/\n" +
                    "取消/\n" +
                    "修改密码/\n" +
                    "重置成功/\n" +
                    "重置/\n" +
                    "为了保护您的隐私和安全，建议您不要轻易泄露账号密码；如果您需要清空账号隐私数据，请在将恢复出厂设置/\n" +
                    "修改密码后将会退到登录界面/\n" +
                    "欢迎回来/\n" +
                    "添加设备/\n" +
                    "准备就绪，可以清洁/\n" +
                    "下视异常/\n" +
                    "前撞异常/\n" +
                    "边轮异常/\n" +
                    "边刷异常/\n" +
                    "风机异常/\n" +
                    "滚刷异常/\n" +
                    "陀螺仪异常/\n" +
                    "电池电量低/\n" +
                    "找回充失败/\n" +
                    "尘盒/水箱未安装/\n" +
                    "待机中/\n" +
                    "清洁中/\n" +
                    "充电中/\n" +
                    "正在回充中/\n" +
                    "回充/\n" +
                    "没有连接上网络/\n" +
                    "获取设备列表失败/\n" +
                    "语音服务/\n" +
                    "帮助中心/\n" +
                    "消息中心/\n" +
                    "进入官网/\n" +
                    "保修扩展/\n" +
                    "更多/\n" +
                    "发现新的版本，快去更新体验吧/\n" +
                    "添加设备/\n" +
                    "选择机型/\n" +
                    "型号/\n" +
                    "第一步/\n" +
                    "第二步/\n" +
                    "第三步/\n" +
                    "第四步/\n" +
                    "添加设备/\n" +
                    "正在连接.../\n" +
                    "路由器，手机和设备尽量靠近/\n" +
                    "连接成功/\n" +
                    "感谢您使用我们的产品。/\n" +
                    "连接失败/\n" +
                    "请检查，重试/\n" +
                    "检查下面的选项并重试/\n" +
                    "退出配置/\n" +
                    "确定/\n" +
                    "取消/\n" +
                    "添加设备/\n" +
                    "确定/\n" +
                    "将手机Wi-Fi连接到设备热点/\n" +
                    "1、请将手机连接到下图所示热点/\n" +
                    "2、返回本应用继续添加设备/\n" +
                    "当前Wi-Fi/\n" +
                    "下一步/\n" +
                    "前往配置/\n" +
                    "WiFI正确/\n" +
                    "添加设备/\n" +
                    "连接我的Wi-Fi/\n" +
                    "仅支持2.4GWi-Fi网络/\n" +
                    "网络名称/\n" +
                    "请输入Wi-Fi密码/\n" +
                    "确定/\n" +
                    "密码为空？/\n" +
                    "取消/\n" +
                    "提示/\n" +
                    "请打开你的位置权限，以获取WiFi名称/\n" +
                    "网络名称不能为空/\n" +
                    "连接到WiFi并重试/\n" +
                    "需要先连接WiFi才能连接到设备/\n" +
                    "连接WiFi/\n" +
                    "兼容模式/\n" +
                    "正常模式/\n" +
                    "接通电源，确定指示灯在快闪/\n" +
                    "如果指示灯没有快闪，请点击此处查看教程。/\n" +
                    "已确定指示灯在快闪/\n" +
                    "如果指示灯没有慢闪，请点击此处查看教程。/\n" +
                    "接通电源，确定指示灯在慢闪/\n" +
                    "已确定指示灯在慢闪/\n" +
                    "确定/\n" +
                    "取消/\n" +
                    "预约/\n" +
                    "拖地水量/\n" +
                    "沿边/\n" +
                    "一档/\n" +
                    "二档/\n" +
                    "三档/\n" +
                    "寻找机器人/\n" +
                    "预约时间的精度为-/+ 30\u00a0秒/\n" +
                    "星期一/\n" +
                    "星期二/\n" +
                    "星期三/\n" +
                    "星期四/\n" +
                    "星期五/\n" +
                    "星期六/\n" +
                    "星期日/\n" +
                    "上午/\n" +
                    "下午/\n" +
                    "更新预约/\n" +
                    "确定/\n" +
                    "预约清扫失败/\n" +
                    "设备信息/\n" +
                    "设备名称/\n" +
                    "设备详情/\n" +
                    "设备共享/\n" +
                    "耗材情况/\n" +
                    "清扫记录/\n" +
                    "检查固件升级/\n" +
                    "固件版本/\n" +
                    "需要更新/\n" +
                    "恢复出厂设置/\n" +
                    "删除设备/\n" +
                    "设备恢复出厂设置后，将从设备列表移除，设备相关数据全部清除/\n" +
                    "确定要删除设备吗？/\n" +
                    "设备离线/\n" +
                    "设备详情/\n" +
                    "虚拟ID/\n" +
                    "地址/\n" +
                    "地址/\n" +
                    "设备型号/\n" +
                    "确定/\n" +
                    "取消/\n" +
                    "设备共享/\n" +
                    "添加共享/\n" +
                    "分享给了/\n" +
                    "删除/\n" +
                    "删除共享的设备?/\n" +
                    "添加共享/\n" +
                    "请输入受邀人手机/邮箱号/\n" +
                    "确定/\n" +
                    "该设备已添加分享/\n" +
                    "分享成功/\n" +
                    "确定/\n" +
                    "固件升级/\n" +
                    "固件升级中/\n" +
                    "更新失败/\n" +
                    "更新成功/\n" +
                    "已是最新版本/\n" +
                    "电量低于50%,无法升级/\n" +
                    "MCU当前版本/\n" +
                    "WiFi当前版本/\n" +
                    "升级过程中,不能退出/\n" +
                    "WiFi新版本/\n" +
                    "MCU新版本/\n" +
                    "确定/\n" +
                    "取消/\n" +
                    "清扫记录/\n" +
                    "删除/\n" +
                    "暂无清扫记录/\n" +
                    "全部删除/\n" +
                    "删除地图记录?/\n" +
                    "确定/\n" +
                    "别名不能超过15位/\n" +
                    "名称不能为空/\n" +
                    "修改/\n" +
                    "修改设备名称/\n" +
                    "耗材情况/\n" +
                    "重置成功/\n" +
                    "耗材计时（边刷）/\n" +
                    "耗材计时（滚刷）/\n" +
                    "耗材计时（HEPA滤网）/\n" +
                    "确定要重置耗材吗？/\n" +
                    "重置/\n" +
                    "清扫面积/\n" +
                    "清扫面积/\n" +
                    "地图/\n" +
                    "详细地图/\n" +
                    "语音服务/\n" +
                    "Google Assistant/\n" +
                    "Amazon Alexa/\n" +
                    "帮助中心/\n" +
                    "帮助文档/\n" +
                    "问题反馈/\n" +
                    "型号/\n" +
                    "Acmebot E系列/\n" +
                    "Acmebot S系列/\n" +
                    "确定/\n" +
                    "取消/\n" +
                    "删除/\n" +
                    "消息中心/\n" +
                    "告警信息/\n" +
                    "共享信息/\n" +
                    "系统信息/\n" +
                    "删除消息记录?/\n" +
                    "消息中心/\n" +
                    "取消/\n" +
                    "问题反馈/\n" +
                    "选择您的设备/\n" +
                    "提交/\n" +
                    "反馈成功/\n" +
                    "返回/\n" +
                    "在这里描述你的反馈/\n" +
                    "请选择设备/\n" +
                    "已是最新版本/\n" +
                    "服务协议/\n" +
                    "隐私协议/\n" +
                    "软件更新/\n" +
                    "版本/\n" +
                    "更多/\n" +
                    "APP消息通知/\n" +
                    "关于Acmebot/\n" +
                    "语言/\n" +
                    "为保证语言的完整性，切换语言后，建议重新登录，选择对应语言的国家/\n" +
                    "确定/\n" +
                    "修改用户昵称/\n" +
                    "昵称不能超过15位/\n" +
                    "昵称不能为空/\n" +
                    "退出登录/\n" +
                    "修改密码/\n" +
                    "取消/\n" +
                    "用户信息/\n" +
                    "头像/\n" +
                    "昵称/\n" +
                    "账号/\n" +
                    "拍照/\n" +
                    "从本地相册选取/\n" +
                    "头像修改失败/\n" +
                    "网络超时/\n" +
                    "账号不能为空/\n" +
                    "密码不能为空/\n" +
                    "验证码不能为空/\n" +
                    "密码太短/\n" +
                    "密码太长/\n" +
                    "选择国家地区/\n" +
                    "信息发送中…/\n" +
                    "获取验证码/\n" +
                    "昵称修改失败/\n" +
                    "操作失败/\n" +
                    "请输入6-16位的大小写字母与数字结合的密码/\n" +
                    "当前网络不可用，请检查网络设置/\n" +
                    "待机中/\n" +
                    "定点清扫/\n" +
                    "划区清扫/\n" +
                    "全局清扫/\n" +
                    "充电完成/\n" +
                    "遥控中/\n" +
                    "休眠中/\n" +
                    "故障/\n" +
                    "指哪扫哪/\n" +
                    "继续/\n" +
                    "剩余电量/\n" +
                    "设置禁区/\n" +
                    "充电中/\n" +
                    "清扫面积/\n" +
                    "清扫时间/\n" +
                    "设备在线/\n" +
                    "设备离线/\n" +
                    "为了保证配网体验，建议使用家庭WIFI/\n" +
                    "拖地模式准备就绪/\n" +
                    "扫地模式准备就绪/\n" +
                    "扫拖模式准备就绪/\n" +
                    "清洁/\n" +
                    "开始/\n" +
                    "暂停E/\n" +
                    "继续/\n" +
                    "开始重点清扫/\n" +
                    "清扫完成，开始回充/\n" +
                    "电量不足，开始回充/\n" +
                    "充好电了，继续清扫/\n" +
                    "电量太低，稍后再试/\n" +
                    "定位失败，重新建图/\n" +
                    "开始划区清扫/\n" +
                    "开始预约清扫/\n" +
                    "定位失败，清扫已终止/\n" +
                    "重点清扫已结束/\n" +
                    "开始指哪扫哪清扫/\n" +
                    "指定区域无法到达/\n" +
                    "进入拖地模式/\n" +
                    "退出拖地模式/\n" +
                    "开始遥控/\n" +
                    "退出遥控模式/\n" +
                    "开始仅拖地模式/\n" +
                    "请装上水箱再启动/\n" +
                    "设置指南/\n" +
                    "我知道了/\n" +
                    "删除区域/\n" +
                    "控制区域大小/\n" +
                    "拖动旋转区域/\n" +
                    "常规模式/\n" +
                    "二次清扫/\n" +
                    "区域清扫仅单次启动有效/\n" +
                    "添加区域/\n" +
                    "划区拖地中/\n" +
                    "划区扫地中/\n" +
                    "划区扫拖中/\n" +
                    "划区不包含已知区域，请重新设置/\n" +
                    "设置禁区/\n" +
                    "添加禁区/\n" +
                    "请远离禁区再启动/\n" +
                    "当前编辑未保存，是否保存/\n" +
                    "定点清扫1/\n" +
                    "点击地图上的一个点进行1.6mx1.6m进行清扫/\n" +
                    "立即原地执行1.5mx1.5m重点清扫/\n" +
                    "请在地图上点击放置目标点，然后点击启动/\n" +
                    "请在地图上点击放置目标点/\n" +
                    "指哪扫哪扫地中/\n" +
                    "指哪扫哪拖地中/\n" +
                    "指哪扫哪扫拖中/\n" +
                    "是否结束当前清洁开始回充？/\n" +
                    "扫地机器人正在工作中，当前操作将结束本次清扫任务/\n" +
                    "取消/\n" +
                    "确定/\n" +
                    "好的/\n" +
                    "重点清扫/\n" +
                    "重点扫地中/\n" +
                    "重点拖地中/\n" +
                    "重点扫拖中/\n" +
                    "全局清扫中/\n" +
                    "全局拖地中/\n" +
                    "全局扫拖中/\n" +
                    "吸力/\n" +
                    "吸力设置/\n" +
                    "轻柔模式/\n" +
                    "标准模式/\n" +
                    "超强力模式/\n" +
                    "超静音模式/\n" +
                    "全部设置/\n" +
                    "我的地图/\n" +
                    "遥控器/\n" +
                    "语音及音量/\n" +
                    "深度清扫(单次清扫)/\n" +
                    "沿边清扫(单次清扫)/\n" +
                    "仅拖地/\n" +
                    "勿扰模式/\n" +
                    "指示灯开关/\n" +
                    "自动增压/\n" +
                    "寻找机器人/\n" +
                    "集尘宝1/\n" +
                    "功能设置/\n" +
                    "通用设置/\n" +
                    "语音及音量/\n" +
                    "语音音量/\n" +
                    "设备语音语言/\n" +
                    "勿扰模式/\n" +
                    "开关/\n" +
                    "勿扰时间段设置/\n" +
                    "开始时间/\n" +
                    "结束时间/\n" +
                    "勿扰模式：不会在这个时间段进行断点清扫，语音提示以及指示灯亮度会降低/\n" +
                    "勿扰模式已开启，设备进入休眠状态/\n" +
                    "正在开启勿扰模式/\n" +
                    "集尘宝（标题）/\n" +
                    "永不集尘/\n" +
                    "单次清扫后自动集尘/\n" +
                    "两次清扫后自动集尘/\n" +
                    "三次清扫后自动集尘/\n" +
                    "自动集尘将会在设备清扫一分钟后自动进行集尘/\n" +
                    "机器被挪位或集尘宝被挪位/\n" +
                    "您好，您的集尘袋已满，请及时更换集尘袋/\n" +
                    "仅拖地模式不支持集尘/\n" +
                    "尘盒取出/\n" +
                    "尘盒放回/\n" +
                    "开始集尘/\n" +
                    "集尘已完成/\n" +
                    "尘袋不在位/\n" +
                    "尘袋好像已经满了/\n" +
                    "集尘出现问题/\n" +
                    "清扫记录/\n" +
                    "暂无清扫记录/\n" +
                    "全部删除/\n" +
                    "清扫时间/\n" +
                    "设备共享/\n" +
                    "添加共享/\n" +
                    "列表/\n" +
                    "共享/\n" +
                    "请输入邀请人手机/\n" +
                    "请输入邀请人邮箱/\n" +
                    "确定/\n" +
                    "不能添加自己的账号/\n" +
                    "邮箱格式不正确/\n" +
                    "不能邀请不同区域的用户/\n" +
                    "删除共享的设备?/\n" +
                    "账号不能为空/\n" +
                    "选择国家地区/\n" +
                    "耗材情况/\n" +
                    "耗材计时（边刷）/\n" +
                    "耗材计时（滚刷）/\n" +
                    "耗材计时（HEPA滤网）/\n" +
                    "重置/\n" +
                    "确定要重置耗材吗？/\n" +
                    "确定/\n" +
                    "取消/\n" +
                    "设备恢复出厂设置后，将从设备列表移除，设备相关数据全部清除/\n" +
                    "确定要删除设备吗？/\n" +
                    "确定/\n" +
                    "取消/\n" +
                    "修改/\n" +
                    "确定/\n" +
                    "更改设备名称/\n" +
                    "名称不能为空/\n" +
                    "设备详情/\n" +
                    "虚拟ID/\n" +
                    "IP地址/\n" +
                    "MAC地址/\n" +
                    "请装回尘盒再启动/\n" +
                    "碰撞传感器卡住/\n" +
                    "机器被困/\n" +
                    "请将机器放到水平地面启动/\n" +
                    "边轮卡住/\n" +
                    "主刷卡住/\n" +
                    "边刷卡住/\n" +
                    "风机异常/\n" +
                    "请擦拭悬崖传感器并远离危险区域启动/\n" +
                    "雷达上盖被挤压/\n" +
                    "离地状态，请放回地面启动/\n" +
                    "充电中电池异常/\n" +
                    "请检查雷达是否卡住（雷达无数据）/\n" +
                    "请检查雷达是否被遮蔽并移到新位置启动（雷达有效数据少）/\n" +
                    "主刷好像出了问题（开路或短路）/\n" +
                    "边轮好像出了问题/\n" +
                    "边刷好像出了问题/\n" +
                    "风机好像出了问题/\n" +
                    "雷达好像出了问题/\n" +
                    "检查固件升级/\n" +
                    "WiFi当前版本/\n" +
                    "MCU当前版本/\n" +
                    "已是最新版本/\n" +
                    "开始固件升级/\n" +
                    "固件升级完成/\n" +
                    "固件升级失败/\n" +
                    "请将主机放到充电座并确保电量充足/\n" +
                    "正在升级,请勿操作/\n" +
                    "开始回充/\n" +
                    "暂停回充/\n" +
                    "回充失败，未找到充电桩/\n" +
                    "定位失败，回充已终止/\n" +
                    "正在回充中/\n" +
                    "当前无地图，请先进行一次自动清扫/\n" +
                    "请输入邮箱/\n" +
                    "请输入手机号/\n" +
                    "我们将会给您的邮箱发送验证码，在此验证完毕即可完成密码找回/\n" +
                    "我们将会给您的手机发送验证码，在此验证完毕即可完成密码找回/\n" +
                    "我们将会给您的邮箱发送验证码，在此验证完毕即可完成注册/\n" +
                    "我们将会给您的手机发送验证码，在此验证完毕即可完成注册/\n" +
                    "手机/\n" +
                    "邮箱/\n" +
                    "设备离线/\n" +
                    "离线提示/\n" +
                    "预约清扫/\n" +
                    "低电过低，自动关机/\n" +
                    "未知异常/\n" +
                    "水泵异常/\n" +
                    "边缘卡住/\n" +
                    "清理尘盒和滤网/\n" +
                    "尘盒已满，建议清理尘盒和滤网/\n" +
                    "请搬离禁区后再启动/\n" +
                    "回充中/\n" +
                    "重置地图/\n" +
                    "是否重置地图/\n" +
                    "请在地图上添加划区/\n" +
                    "请在地图上放置目标点/\n" +
                    "删除成功/\n" +
                    "开始时间不能大于结束时间/\n" +
                    "重置地图/\n" +
                    "重置成功/\n" +
                    "重置失败/\n" +
                    "低电过低，自动关机/\n" +
                    "未知异常/\n" +
                    "水泵异常/\n" +
                    "清理尘盒和滤网/\n" +
                    "尘盒已满，建议清理尘盒和滤网/\n" +
                    "请搬离禁区后再启动/\n" +
                    "回充中/\n" +
                    "重置地图/\n" +
                    "是否重置地图/\n" +
                    "删除成功/\n" +
                    "重置地图/\n" +
                    "重置成功/\n" +
                    "重置失败/\n" +
                    "边缘卡住/\n" +
                    "开始固件升级/\n" +
                    "固件升级完成/\n" +
                    "固件升级失败/\n" +
                    "开始时间不能大于结束时间/\n" +
                    "寻找机器人/\n" +
                    "全局清扫中/\n" +
                    "全局拖地中/\n" +
                    "全局扫拖中/\n" +
                    "请在地图上放置目标点/\n" +
                    "点击地图上的一个点进行1.6mx1.6m进行清扫/\n" +
                    "添加禁区/\n" +
                    "请在地图上添加划区/\n" +
                    "离线提示/\n" +
                    "请输入邮箱/\n" +
                    "请输入手机号/\n" +
                    "我们将会给您的邮箱发送验证码，在此验证完毕即可完成密码找回/\n" +
                    "我们将会给您的手机发送验证码，在此验证完毕即可完成密码找回/\n" +
                    "我们将会给您的邮箱发送验证码，在此验证完毕即可完成注册/\n" +
                    "我们将会给您的手机发送验证码，在此验证完毕即可完成注册/\n" +
                    "手机/\n" +
                    "邮箱/\n" +
                    "区域清扫/\n" +
                    "当前无地图，请先进行一次完整自动清扫，从充电桩上出发，清扫完成后，自动回到充电桩充电/\n" +
                    "编辑区域/\n" +
                    "区域清扫中/\n" +
                    "区域扫拖中/\n" +
                    "区域拖地中/\n" +
                    "编辑区域/\n" +
                    "区域合并/\n" +
                    "区域分割/\n" +
                    "重命名/\n" +
                    "选择区域不能超过两个/\n" +
                    "区域合并/\n" +
                    "请选择两个相邻区域合并/\n" +
                    "取消/\n" +
                    "确定/\n" +
                    "确认放弃此次编辑/\n" +
                    "合并失败，请重试/\n" +
                    "区域分割/\n" +
                    "请选择一个区域分割/\n" +
                    "确认放弃此次编辑/\n" +
                    "分割失败，请重试/\n" +
                    "重命名/\n" +
                    "房间/\n" +
                    "请选择一个区域进行重命名/\n" +
                    "客厅/\n" +
                    "卧室/\n" +
                    "餐厅/\n" +
                    "走廊/\n" +
                    "自定义/\n" +
                    "设置区域名称/\n" +
                    "取消/\n" +
                    "保存/\n" +
                    "名称不能为空/\n" +
                    "名称不能超过15个字符/\n" +
                    "重命名失败，请重试/\n" +
                    "倒垃圾后断点清扫/\n" +
                    "倒垃圾后断点清扫中/\n" +
                    "集尘失败，倒垃圾后断点清扫已终止/\n" +
                    "沿边清扫仅在全局清扫模式下生效/\n" +
                    "深度清扫仅在全局清扫模式下生效/\n" +
                    "小/\n" +
                    "中/\n" +
                    "大/\n" +
                    "使用中/\n" +
                    "使用/\n" +
                    "虚拟墙/禁区设置/\n" +
                    "禁区/\n" +
                    "添加虚拟墙/\n" +
                    "请输入禁区名/\n" +
                    "当前无地图，请先进行一次自动清扫/\n" +
                    "最多只能设置10个禁区和虚拟墙/\n" +
                    "最多只能设置5个划区/\n" +
                    "虚拟墙离扫地机或充电桩太近，请重新调整位置/\n" +
                    "删除后，机器人需要重新配网才可使用/\n" +
                    "勿扰模式已开启，语音提示关闭/\n" +
                    "当前固件版本过低,请更新/\n" +
                    "电量过低，请充电后升级/\n" +
                    "升级成功/\n" +
                    "更新/\n" +
                    "不,退出/\n" +
                    "固件正在升级中，请稍等/\n" +
                    "固件升级中30%/\n" +
                    "地图数据丢失，重新开始规划路径/\n" +
                    "当前有未完成的任务，此次预约清扫不执行/\n" +
                    "电量低，建议充电/\n" +
                    "勿扰模式禁止断点续扫/\n" +
                    "设置失败/\n" +
                    "机器电量需要高于20%且在充电状态下，才能进行升级/\n" +
                    "沿边清扫中/\n" +
                    "沿边扫拖中/\n" +
                    "沿边拖地中/\n" +
                    "深度清扫中/\n" +
                    "深度扫拖中/\n" +
                    "深度拖地中/\n" +
                    "请选择区域进行清扫/\n" +
                    "集尘续扫/\n" +
                    "集尘续扫中/\n" +
                    "区域合并成功/\n" +
                    "区域分割成功/\n" +
                    "重命名成功/\n" +
                    "重命名失败/\n" +
                    "分区异常，请重新尝试/\n" +
                    "操作失败，请重新尝试/\n" +
                    "您反馈的内容属于/\n" +
                    "设备问题/\n" +
                    "优化建议/\n" +
                    "其他/\n" +
                    "上传图片（选填）/\n" +
                    "请提供问题的图片，帮助我们更快解决问题（0/4）/\n" +
                    "添加/\n" +
                    "上传日志/\n" +
                    "请上传日志，帮助我们定位并优化问题/\n" +
                    "APP日志/\n" +
                    "检测到当前固件版本过低，请等待该设备的管理员更新后，继续使用。/\n" +
                    "添加扫地禁区/\n" +
                    "添加拖地禁区/\n" +
                    "拖地禁区/\n" +
                    "扫地禁区/\n" +
                    "预约清扫/\n" +
                    "设置预约/\n" +
                    "当前地图/\n" +
                    "非当前地图/\n" +
                    "暂无预约/\n" +
                    "添加预约/\n" +
                    "您设置的预约清扫已达上限/\n" +
                    "切换地图后，该地图设置的相关预约清扫将失效。/\n" +
                    "非当前扫地机所在地图，此预约失效。/\n" +
                    "合并区域后，相关的预约清扫将自动设置为预约全局清扫。/\n" +
                    "合并/\n" +
                    "分割区域后，相关的预约清扫将自动设置为预约全局清扫。/\n" +
                    "分割/\n" +
                    "当前网络不稳定，请重试。/\n" +
                    "重新加载/\n" +
                    "当前网络不稳定，预约获取失败，是否继续获取，否则预约可能丢失。/\n" +
                    "删除/\n" +
                    "确定删除该预约清扫？/\n" +
                    "当前网络不稳定，预约失败，请重新预约/\n" +
                    "确定/\n" +
                    "取消/\n" +
                    "重复/\n" +
                    "清扫时间/\n" +
                    "吸力设置/\n" +
                    "清扫范围/\n" +
                    "重复/\n" +
                    "不重复/\n" +
                    "每天/\n" +
                    "周一到周五/\n" +
                    "周一/\n" +
                    "周二/\n" +
                    "周三/\n" +
                    "周四/\n" +
                    "周五/\n" +
                    "周六/\n" +
                    "周日/\n" +
                    "取消/\n" +
                    "确定/\n" +
                    "全局清扫/\n" +
                    "区域/\n" +
                    "当前编辑未保存，是否保存/\n" +
                    "不保存/\n" +
                    "保存/\n" +
                    "您设置的预约清扫重复了/\n" +
                    "我的地图/\n" +
                    "多楼层地图/\n" +
                    "开启后，将支持保存4张多楼层地图/\n" +
                    "关闭后，将同步清空多楼层地图与相关设置/\n" +
                    "新环境地图/\n" +
                    "已为您生成新的家庭环境地图，是否保存地图，优化后续清扫体验/\n" +
                    "保存成功/\n" +
                    "地图已达上限，需要保存该地图，请选择已有地图进行替换/\n" +
                    "替换/\n" +
                    "替换地图后，该地图设置的相关预约清扫将失效/\n" +
                    "已存储的地图/\n" +
                    "地图/\n" +
                    "2020/11/10 AM7:00更新/\n" +
                    "载入/\n" +
                    "切换地图后，该地图设置的相关预约清扫将失效/\n" +
                    "定位失败，开始新清扫/\n" +
                    "删除后该地图有关的预约将被清空，确认删除该地图？/\n" +
                    "到底了，地图存储上限4张/\n" +
                    "切换地图/\n" +
                    "检查下面的选项并重试。/\n" +
                    "1. 确保WiFi状态指示灯快速闪烁。2. 检查Wifi是否是2.4G。3. 检查Wifi密码是否正确。如果连接仍然失败，点击“重试”并选择AP模式来连接或联系我们。/\n" +
                    "请检查：1、设备是否处于开机状态2、设备连接的路由器是否工作正常，网络通畅3、是否修改了路由器的名称或密码，可以重新连接4、设备是否与路由器距离过远5、设备和路由器之间是否有隔墙或有其他它遮挡物/\n" +
                    "保存失败/\n" +
                    "配网/\n" +
                    "隐私政策/\n" +
                    "原地清扫/\n" +
                    "原地扫地中/\n" +
                    "原地扫拖中/\n" +
                    "原地拖地中/\n" +
                    "立即原地执行1.5mx1.5m原地清扫/\n" +
                    "二次清扫/\n" +
                    "二次清扫(单次清扫)/\n" +
                    "二次清扫仅在全局清扫模式下生效/\n" +
                    "二次清扫中/\n" +
                    "二次扫拖中/\n" +
                    "二次拖地中/\n" +
                    "详情地图/\n" +
                    "编辑/\n" +
                    "扫地机器人正在工作中，该操作会先暂停当前工作/\n" +
                    "到底了，地图存储上限5张/\n" +
                    "去替换/\n" +
                    "选择地图/\n" +
                    "载入成功/\n" +
                    "模式设置/\n" +
                    "定制模式/\n" +
                    "按照每个区域设置的模式清扫/\n" +
                    "拖布未安装/\n" +
                    "安静/\n" +
                    "标准/\n" +
                    "强力/\n" +
                    "添加扫拖禁区/\n" +
                    "扫拖禁区/\n" +
                    "在使用过程中本应用需要访问定位权限，用于设备快连，打开定位服务后请选择高精度模式/\n" +
                    "请选择区域设置清洁模式/\n" +
                    "清空/\n" +
                    "清空模式/\n" +
                    "清空后机器人将按照常规模式清扫/\n" +
                    "未设置定制区域按常规模式清扫/\n" +
                    "拖地水量仅在安装拖布后生效/\n" +
                    "电量过低，自动关机/\n" +
                    "设备移除/\n" +
                    "替换成功/\n" +
                    "选择地图/\n" +
                    "去替换/\n" +
                    "已为您生成新的家庭环境地图，是否保存地图，优化后续清扫体验/\n" +
                    "地图已达上限，需要保存该地图，请选择已有地图进行替换/\n" +
                    "删除当前页清扫记录？/\n" +
                    "删除失败/\n" +
                    "保存失败/\n" +
                    "非当前扫地机所在地图,此预约失效/\n" +
                    "详情地图/\n" +
                    "耗材维护/\n" +
                    "耗材寿命已用尽，请到耗材维护中进行维护处理/\n" +
                    "请在地图编辑中的定制模式内设置后再启用/\n" +
                    "使用\u00a0%1$s\u00a0小时需要清理一次灰尘/\n" +
                    "使用寿命\u00a0%1$s\u00a0小时/\n" +
                    "立即集尘/\n" +
                    "边刷/\n" +
                    "滚刷/\n" +
                    "滤网/\n" +
                    "传感器/\n" +
                    "还剩/\n" +
                    "重置传感器寿命吗?/\n" +
                    "建议取下拖布架，避免潮湿损坏木地板/\n" +
                    "使用中/\n" +
                    "下载中/\n" +
                    "下载/\n" +
                    "无法充电/\n" +
                    "回充失败，未找到集尘充电桩/\n" +
                    "清扫时有异响/\n" +
                    "清扫能力下降或出现掉灰/\n" +
                    "定时清扫不生效/\n" +
                    "无法连接APP/\n" +
                    "拖地不出水或出水量少/\n" +
                    "尘袋已满或堵塞/\n" +
                    "二合一水箱取出/\n" +
                    "雷达上盖被挤压/\n" +
                    "无法开机/\n" +
                    "清扫中途电量不足回充后未续扫/\n" +
                    "行为异常/\n" +
                    "1.请确认集尘充电桩的电源线已接通电源2.定期清洁主机的充电电极头和集尘充电桩的集尘充电感应头3.请排除边刷或其他异物影响导致的接触不良，可以尝试手动重新放置主机/\n" +
                    "请将集尘充电桩放到开阔区域，请将主机放到集尘充电桩附近尝试；请将集尘充电桩连接电源；请清理拖布支架底部，整理拖布/\n" +
                    "请停机后清理/\n" +
                    "请及时清理尘盒、滤网、主刷/\n" +
                    "剩余电量大于30%才会启动定时清扫，日常请保持充电状态/\n" +
                    "请确保主机处于Wi-Fi信号良好区域；重新输入Wi-Fi 密码或者重置Wi-Fi；下载连接最新版本APP/\n" +
                    "请检查水箱内是否有水;请清洗拖布; 请按照说明书正确安装拖布/\n" +
                    "更换尘袋，及时清理集尘充电桩（吸尘口、尘道、风机滤网等）/\n" +
                    "请装回二合一水箱及滤网，并确认滤网及二合一水箱安装到位/\n" +
                    "激光雷达被压住或卡住，请移动到新位置启动/\n" +
                    "电池电量不足，请先充电后再使用;环境温度过低 ( 低于 0℃ ) 或过高 ( 高于 50℃ )，请在0℃ ~40℃环境中使用/\n" +
                    "请确认机器人未处于勿扰模式下，该模式不会续扫，手动回充或将主机放回充电座不会续扫/\n" +
                    "关机后重新开机/\n" +
                    "产品说明书/\n" +
                    "地图编辑";
}
