/*
 * Exposes static entry points for a verification flow and also runs as an Android Service. init
 * must be called first: it stores the context, handler and app credentials, and every public call
 * except the two code getters checks for them through checkInitialized. init also starts or stops
 * this service depending on g.f(). startVerification validates input and hands off to
 * doVerification, which builds a new c session in the shared static verification field.
 * verifySecurityCode, cancelVerification and the getters all read that field, so they act on the
 * session started last.
 */
package cn.alrilia.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.alrilia.sdk.a.b;
import cn.alrilia.sdk.c.c;

public class CIAService extends Service {

	public static Context context;
	static Handler handler;
	private static c verification;
	public static final int VERIFICATION_SUCCESS = 1000;
	public static final int VERIFICATION_FAIL = 1010;
	public static final int SECURITY_CODE_EXPIRED_INPUT_OVERRUN = 1040;
	public static final int SECURITY_CODE_MODE = 1100;
	public static final int SECURITY_CODE_WRONG = 1110;
	public static final int SECURITY_CODE_EXPIRED = 1120;
	public static final int REQUEST_WAIT_CODE = 1210;
	public static final int REQUEST_EXCEPTION = 1310;

	public static final int AUTH_SN_SPEECH_S01 = 101;
	public static final int AUTH_SN_SPEECH_S02 = 102;
	public static final int AUTH_SN_SPEECH_S03 = 103;
	public static final int AUTH_SN_SPEECH_S04 = 104;
	public static final int AUTH_SN_SPEECH_S05 = 105;
	public static final int AUTH_SN_SPEECH_S06 = 106;
	public static final int AUTH_SN_SPEECH_S07 = 107;
	public static final int AUTH_SN_SPEECH_S08 = 108;
	public static final int AUTH_SN_SPEECH_S09 = 109;
	public static final int AUTH_SN_SPEECH_S10 = 110;
	public static final int AUTH_SN_SPEECH_S11 = 111;
	public static final int AUTH_SN_SPEECH_S12 = 112;
	public static final int AUTH_SN_SPEECH_S13 = 113;
	public static final int AUTH_SN_SPEECH_S14 = 114;
	public static final int AUTH_SN_SPEECH_S15 = 115;

	private b serviceManager;
	private static f config;

	/**
	 * Rejects the request with VERIFICATION_FAIL when g.a is false, the often_verify_check_enable
	 * check returns true, and fewer than 20000 ms have passed since g.g(). For example, a call
	 * made 5 s after that time fails, while one made 25 s after it goes on.
	 */
	private static void doVerification(String userName, String model,
			VerificationListener l) {
		boolean isOftenRequest = false;

		if (g.a == false
				&& g.a("often_verify_check_enable", true)
				&& System.currentTimeMillis() - g.g() < 20000) {
			isOftenRequest = true;
		}

		if (isOftenRequest) {
			l.onStateChange(VERIFICATION_FAIL, "验证过于频繁", null);
			return;
		}

		// The earlier session gets b() before the field is replaced, so that the field only ever
		// holds the newest one.
		if (verification != null) {
			verification.b();
		}
		// The session is given the appId and appSecret from init, the value from
		// cn.alrilia.sdk.b.f, the user name and the model, and a() is called only after every
		// setter has run.
		verification = new c(context, l);
		verification.b(config.a);
		verification.e(config.b);
		verification.f(cn.alrilia.sdk.b.f.a(context).a());
		verification.d(userName);
		verification.c(model);
		verification.a();
	}

	private void setVerifyGuard(boolean guard) {
		g.a = guard;
	}

	/**
	 * Throws a_2 if no context has been stored. onCreate can also fill context with the service
	 * itself.
	 */
	private static void checkInitialized() {
		if (context == null) {
			throw new a_2("请在Application.onCreate()中调用CIAService.init()");
		}
	}

	public synchronized static void cancelVerification() {
		checkInitialized();

		if (verification != null) {
			verification.b();
			verification = null;
		}
	}

	public static synchronized String getRealSecurityCode() {
		if (verification == null)
			return null;
		return verification.e();
	}

	/**
	 * Returns the result of cn.alrilia.sdk.utils.d.a on d() with four asterisks appended, or null
	 * when no session exists.
	 */
	public synchronized static String getSecurityCode() {
		if (verification == null)
			return null;
		return cn.alrilia.sdk.utils.d.a(verification.d()) + "****";
	}

	public static void init(Context context, String appId, String appSecret) {
		CIAService.context = context;
		g.a(context);
		handler = new Handler();
		config = new f(appId, appSecret);

		if (cn.alrilia.sdk.utils.b.a(context) && !cn.alrilia.sdk.utils.b.a()) {
			cn.alrilia.sdk.utils.b.b();
		}
		// When cn.alrilia.sdk.utils.d.b(context) holds, runs cn.alrilia.sdk.b.g,
		// cn.alrilia.sdk.b.d and the my_android_uuid step. The first of these runs only if more
		// than 7 days have passed since last_upload_device_time.
		if (cn.alrilia.sdk.utils.d.b(context)) {
			long lastUploadTime = g.a("last_upload_device_time");
			long diffTime = System.currentTimeMillis() - lastUploadTime;
			// 7*24*60*60*1000 is 604,800,000 ms, which still fits in an int.
			if (diffTime > 7 * 24 * 60 * 60 * 1000) {
				new cn.alrilia.sdk.b.g(CIAService.context).f();
			}
			new cn.alrilia.sdk.b.d().f();
			if ("".equals(g.h())) {
				g.b("my_android_uuid", cn.alrilia.sdk.utils.d.b());
			}
		}
		// A g.f() value of "0" stops the service and any other value starts it.
		if (!g.f().equals("0")) {
			context.startService(new Intent(context, CIAService.class));
		} else if (g.f().equals("0")) {
			context.stopService(new Intent(context, CIAService.class));
		}
	}

	public synchronized static void startVerification(String userName,
			VerificationListener l) {
		checkInitialized();

		doVerification(userName, null, l);
	}

	public synchronized static void startVerification(String userName,
			String model, VerificationListener l) {
		checkInitialized();

		// model is reported as apkSrc and must be non-empty with at most 20 characters. For
		// example, a 21-character value fails without starting a session.
		if (TextUtils.isEmpty(model)) {
			l.onStateChange(VERIFICATION_FAIL, "apkSrc不能为空", null);
			return;
		}
		if (model.length() > 20) {
			l.onStateChange(VERIFICATION_FAIL, "apkSrc的长度超出限制", null);
			return;
		}

		doVerification(userName, model, l);
	}

	public synchronized static void verifySecurityCode(String securityCode,
			VerificationListener l) {
		checkInitialized();

		// Nothing happens when no session exists or l is null.
		if (verification != null && l != null) {

			// For f() equal to "98" or "97", the code is compared locally with the entry of
			// cn.alrilia.sdk.utils.d.a() keyed by the session id c(). The result is posted to l
			// through the handler created in init.
			if ("98".equals(verification.f())
					|| ("97".equals(verification.f()))) {

				String resultCode = "";
				String resultInfo = "";

				if (securityCode.equals(cn.alrilia.sdk.utils.d.a().get(verification.c()))) {
					resultCode = "1000";
					resultInfo = "验证成功";
				} else {
					resultCode = "1110";
					resultInfo = "验证码错误";
				}
				String sessionId = "";

				sessionId = verification.c();
				// Integer.parseInt turns the code strings back into 1000 or 1110.
				handler.post(new b_2(l, Integer.parseInt(resultCode), resultInfo,
						sessionId));
			} else {
				String sessionId = "";

				sessionId = verification.c();
				// Any other session sends the code and session id through cn.alrilia.sdk.b.b_2,
				// and c_2 passes the result to l.
				new cn.alrilia.sdk.b.b_2().b(securityCode).a(false).a(verification.c())
						.a(new c_2(l, sessionId)).f();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		g.a(this);
		cn.alrilia.b.c.a("CIAService onCreate");
		// If init was not called, the service becomes the context, so later checkInitialized calls
		// pass.
		if (context == null) {
			context = this;
		}
		// The manager is created here. onStartCommand calls its b() and onDestroy calls its c().
		serviceManager = new b(this);
		serviceManager.a();
		serviceManager.a(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		serviceManager.c(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		serviceManager.b(this);
		return super.onStartCommand(intent, flags, startId);
	}

}
