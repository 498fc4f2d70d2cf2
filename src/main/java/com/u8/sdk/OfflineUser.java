/*
 * Runs an offline sign-in flow as a U8SDK user adapter. Construction schedules a delayed init on
 * the main thread. After that, login either replays a stored username and remember token or opens
 * a sign-in/register dialog, whose SignIn holder checks the input and calls post. post sends a
 * form-encoded body to the login URL on a worker thread, stores the returned username and token,
 * and reports success to U8SDK on the main thread. A failure goes back into the open dialog or
 * reopens one with the message. The "offline_login" preferences file is the state shared by login,
 * forget, androidId, showDialog and post.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Offline login for U8SDK against a configurable login server.
 *
 * Init completes on its own shortly after construction. Login shows a sign-in
 * dialog, register is the same dialog in a different mode, and remember me is
 * a token handed out by the server.
 */
public class OfflineUser extends U8UserAdapter {
	private static final String TAG = "OfflineLogin";

	/**
	 * Code handed to U8SDK.onResult when the delayed init runs.
	 */
	private static final int INIT_SUCCESS = 1;
	/**
	 * Private preferences file holding the "username", "remember" and "device" keys.
	 */
	private static final String PREFS = "offline_login";

	/** Default login server. Override with the OFFLINE_LOGIN_URL SDK param. */
	private static final String DEFAULT_LOGIN_URL = "https://203.0.113.10:8080/sdk/login";

	/**
	 * The URL is read again on every post, falling back to the default when params are null or
	 * lack the key.
	 */
	private static String loginUrl() {
		SDKParams p = U8SDK.getInstance().getSDKParams();
		return (p != null && p.contains("OFFLINE_LOGIN_URL"))
				? p.getString("OFFLINE_LOGIN_URL") : DEFAULT_LOGIN_URL;
	}

	// Dialog palette
	private static final int NIGHT = 0xFF0C0A14;
	private static final int PANEL_TOP = 0xFF1C1830;
	private static final int PANEL_BOTTOM = 0xFF120F1C;
	private static final int GOLD = 0xFFE3BD6E;
	private static final int GOLD_DEEP = 0xFFC2913F;
	private static final int GOLD_INK = 0xFF1A1206;
	private static final int INK = 0xFFF4EFE6;
	private static final int DIM = 0xFFAAA4B6;
	private static final int LINE = 0xFF2F2944;
	private static final int ERROR_BG = 0x33B4233F;
	private static final int ERROR_LINE = 0xFFB4233F;
	private static final int ERROR_INK = 0xFFFFB4C1;

	private final Activity activity;
	/**
	 * initDone becomes true once, inside the delayed runnable; until then login only sets
	 * loginPending so that runnable can replay it.
	 */
	private boolean initDone;
	private boolean loginPending;

	public OfflineUser(Activity activity) {
		this.activity = activity;
		// Init completes shortly after construction
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "init success");
				initDone = true;
				// The device id is set before onResult, so it is already in place when the init
				// result is delivered.
				U8SDK.getInstance().setAndroidID(androidId());
				U8SDK.getInstance().onResult(INIT_SUCCESS, "initSuccess");
				// Run a login that was asked for before init finished
				if (loginPending) {
					// Cleared before calling login, so the replay happens once; login now sees
					// initDone and does not queue itself again.
					loginPending = false;
					login();
				}
			}
		}, 300);
	}

	/** The Android ID, or a random id kept per install when there is none. */
	private String androidId() {
		String id = null;
		try {
			id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			Log.w(TAG, "no Android ID", e);
		}
		// Covers both a lookup that threw and one that returned null or empty.
		if (id == null || id.isEmpty()) {
			// Android ID can be empty. Stay stable per install instead.
			SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
			id = prefs.getString("device", null);
			if (id == null) {
				// Keeps the first 16 of the 32 hex characters of a dashless UUID and stores it
				// under "device", so later calls return the same value until app data is cleared.
				id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
				prefs.edit().putString("device", id).apply();
			}
		}
		return id;
	}

	@Override
	public boolean isSupportMethod(String method) {
		// Lists exactly the four methods this adapter overrides; any other name reports as
		// unsupported.
		return "login".equals(method) || "switchLogin".equals(method)
				|| "logout".equals(method) || "djChannelAccount".equals(method);
	}

	@Override
	public void djChannelAccount(String params) {
		Log.i(TAG, "djChannelAccount: logging in");
		// The params string is ignored; this takes the normal login path, including the wait for
		// init.
		login();
	}

	@Override
	public void login() {
		if (!initDone) {
			Log.i(TAG, "login asked before init: waiting for it");
			loginPending = true;
			return;
		}
		SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
		String user = prefs.getString("username", null);
		String token = prefs.getString("remember", null);
		// Both values must be present. forget removes only "remember", so after logout or
		// switchLogin the username stays for prefilling the dialog while a password must be typed
		// again.
		if (user != null && token != null) {
			Log.i(TAG, "login: remembered account " + user);
			// Silent login with no dialog: ui is null and remembered is true, so on rejection post
			// drops the token and opens the dialog with the server's message.
			post(form("username", user, "remember", token), false, true, null);
		} else {
			Log.i(TAG, "login: showing the sign-in dialog");
			showDialog(false, null);
		}
	}

	@Override
	public void switchLogin() {
		// The token is dropped first so a later login cannot silently reuse the old account;
		// switching mode routes success to onSwitchAccount.
		forget();
		showDialog(true, null);
	}

	@Override
	public void logout() {
		forget();
		U8SDK.getInstance().onLogout();
	}

	private void forget() {
		activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE).edit()
				.remove("remember").apply();
	}

	private int dp(float v) {
		// Example: at density 2.75, dp(24) = round(66.0) = 66 px and dp(14) = round(38.5) = 39 px.
		return Math.round(v * activity.getResources().getDisplayMetrics().density);
	}

	private GradientDrawable rounded(int fill, float radiusDp, int strokeDp, int stroke) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(fill);
		d.setCornerRadius(dp(radiusDp));
		// A stroke is applied only for a positive width, so rounded(GOLD, 1, 0, 0) is a plain
		// filled shape, used below as the cursor.
		if (strokeDp > 0) d.setStroke(dp(strokeDp), stroke);
		return d;
	}

	/** A dark rounded field. password adds room for a show/hide control. */
	private EditText field(String hint, boolean password) {
		final EditText f = new EditText(activity);
		f.setHint(hint);
		f.setSingleLine(true);
		f.setTextColor(INK);
		f.setHintTextColor(DIM);
		f.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// The 64dp right padding on password fields leaves room for the SHOW toggle that secretRow
		// lays over the field's end.
		f.setPadding(dp(16), dp(14), dp(password ? 64 : 16), dp(14));
		f.setHighlightColor(0x66E3BD6E);
		f.setInputType(password
				? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
				: (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS));
		f.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		// Both backgrounds are built once and swapped on focus change instead of being allocated
		// on every focus event.
		final GradientDrawable idle = rounded(NIGHT, 14, 1, LINE);
		final GradientDrawable focused = rounded(NIGHT, 14, 1, GOLD);
		f.setBackground(idle);
		f.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean has) {
				f.setBackground(has ? focused : idle);
			}
		});
		// setTextCursorDrawable exists only from API 29; older devices keep the default cursor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			f.setTextCursorDrawable(rounded(GOLD, 1, 0, 0));
		}
		return f;
	}

	/** A field with a SHOW link to lift its masking. */
	private FrameLayout secretRow(final EditText password) {
		FrameLayout row = new FrameLayout(activity);
		// The field is added first and the toggle second, so the toggle draws on top, inside the
		// field's padded end.
		row.addView(password, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		final TextView toggle = new TextView(activity);
		toggle.setText("SHOW");
		toggle.setTextColor(GOLD);
		toggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		toggle.setLetterSpacing(0.1f);
		toggle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
		toggle.setPadding(dp(14), dp(14), dp(16), dp(14));
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int type = password.getInputType();
				// Tests only the variation bits: a masked field switches to a visible password,
				// and any other variation switches back to masked.
				boolean hidden = (type & InputType.TYPE_MASK_VARIATION)
						== InputType.TYPE_TEXT_VARIATION_PASSWORD;
				int pos = password.getSelectionEnd();
				password.setInputType((hidden
						? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
						: (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)));
				// The typeface is set again after setInputType so the font does not change when
				// masking is toggled.
				password.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
				// The cursor is put back where it was; Math.max turns the -1 returned when there
				// is no selection into 0.
				password.setSelection(Math.max(0, pos));
				toggle.setText(hidden ? "HIDE" : "SHOW");
			}
		});
		row.addView(toggle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END));
		return row;
	}

	/** The login logo from the assets, or null when there is none. */
	private ImageView logo() {
		try {
			ImageView iv;
			// try-with-resources closes the asset stream. A missing asset throws into the outer
			// catch, and a file that does not decode returns null; either way no logo is shown.
			try (InputStream in = activity.getAssets().open("aa_login_logo.png")) {
				Bitmap bmp = BitmapFactory.decodeStream(in);
				if (bmp == null) return null;
				iv = new ImageView(activity);
				iv.setImageBitmap(bmp);
				iv.setAdjustViewBounds(true);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			return iv;
		} catch (Exception e) {
			Log.w(TAG, "no login logo", e);
			return null;
		}
	}

	private TextView text(String s, int color, float sp, String family) {
		TextView t = new TextView(activity);
		t.setText(s);
		t.setTextColor(color);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		t.setTypeface(Typeface.create(family, Typeface.NORMAL));
		return t;
	}

	/** Full width row with a top margin, the building block of the panel below. */
	private LinearLayout.LayoutParams wide(int topDp) {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		p.topMargin = dp(topDp);
		return p;
	}

	/**
	 * Holds the views and mode flags of one dialog. post keeps a reference so a failure can update
	 * this same dialog. switching is fixed at construction and decides the title and which U8SDK
	 * callback receives success.
	 */
	private final class SignIn {
		final boolean switching;
		/** Set once the dialog is up, so a retry after a failed post can reuse it. */
		Dialog dialog;
		TextView title, subtitle, error, primary, footerText, footerLink;
		EditText name, password, confirm;
		View confirmRow;
		boolean register;
		boolean busy;

		SignIn(boolean switching) {
			this.switching = switching;
		}

		void setRegister(boolean on) {
			// Relabels the same views instead of building a second dialog. Sign-in mode hides the
			// confirm row and makes Done on the password field submit; register mode makes it Next
			// toward the confirm field. Any error is cleared.
			register = on;
			title.setText(register ? "Create account"
					: (switching ? "Switch account" : "Welcome back"));
			subtitle.setText(register
					? "Choose a username and password to begin."
					: "Sign in to continue your journey.");
			primary.setText(register ? "Create account" : "Sign in");
			footerText.setText(register ? "Already have an account? " : "New here? ");
			footerLink.setText(register ? "Sign in" : "Create an account");
			confirmRow.setVisibility(register ? View.VISIBLE : View.GONE);
			password.setImeOptions(register ? EditorInfo.IME_ACTION_NEXT
					: EditorInfo.IME_ACTION_DONE);
			showError(null);
		}

		void showError(String message) {
			error.setText(message == null ? "" : message);
			// Both null and empty messages hide the box, so showError(null) clears it.
			error.setVisibility(message == null || message.isEmpty()
					? View.GONE : View.VISIBLE);
		}

		void setBusy(boolean b) {
			// Inputs and the footer link are disabled while a request is in flight. primary stays
			// clickable, but submit returns early while busy is set, so repeat taps and Done
			// presses are ignored.
			busy = b;
			primary.setText(b ? (register ? "Creating account\u2026" : "Signing in\u2026")
					: (register ? "Create account" : "Sign in"));
			primary.setAlpha(b ? 0.7f : 1f);
			name.setEnabled(!b);
			password.setEnabled(!b);
			confirm.setEnabled(!b);
			footerLink.setEnabled(!b);
		}

		void submit() {
			if (busy) return;
			// Only the username is trimmed; the password is sent exactly as typed, spaces
			// included.
			String user = name.getText().toString().trim();
			String pass = password.getText().toString();
			if (user.isEmpty()) { showError("Enter your username."); name.requestFocus(); return; }
			if (pass.isEmpty()) { showError("Enter your password."); password.requestFocus(); return; }
			// The confirm field is compared only in register mode; in sign-in mode it is hidden
			// and ignored.
			if (register && !pass.equals(confirm.getText().toString())) {
				showError("The passwords don't match.");
				confirm.requestFocus();
				return;
			}
			showError(null);
			setBusy(true);
			// Register mode differs only by the extra register=1 pair, e.g.
			// "username=ann&password=pw&register=1".
			String body = register
					? form("username", user, "password", pass, "register", "1")
					: form("username", user, "password", pass);
			// Passing this lets a failure reuse the dialog. remembered is false, so a rejection
			// here never clears a stored token.
			post(body, switching, false, this);
		}
	}

	private void showDialog(final boolean switching, final String errorMessage) {
		// All view work goes through runOnMainThread, so post's worker thread can call this too;
		// every call builds a fresh SignIn and Dialog.
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				final SignIn ui = new SignIn(switching);
				SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);

				final int pad = dp(24);
				LinearLayout panel = new LinearLayout(activity);
				panel.setOrientation(LinearLayout.VERTICAL);
				GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
						new int[]{ PANEL_TOP, PANEL_BOTTOM });
				bg.setCornerRadius(dp(24));
				bg.setStroke(dp(1), LINE);
				panel.setBackground(bg);
				panel.setPadding(pad, dp(22), pad, dp(20));
				panel.setElevation(dp(16));

				// Logo from assets when shipped
				ImageView logo = logo();
				if (logo != null) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(210), ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.CENTER_HORIZONTAL;
					lp.bottomMargin = dp(10);
					panel.addView(logo, lp);
				}

				ui.title = text("", INK, 28, "serif");
				panel.addView(ui.title, wide(logo != null ? 4 : 0));
				ui.subtitle = text("", DIM, 14, "sans-serif");
				panel.addView(ui.subtitle, wide(4));

				ui.error = text("", ERROR_INK, 13, "sans-serif");
				ui.error.setBackground(rounded(ERROR_BG, 12, 1, ERROR_LINE));
				ui.error.setPadding(dp(14), dp(10), dp(14), dp(10));
				panel.addView(ui.error, wide(16));

				ui.name = field("Username", false);
				// Prefills the last stored username, which survives logout because forget removes
				// only the token.
				ui.name.setText(prefs.getString("username", ""));
				ui.name.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				panel.addView(ui.name, wide(18));

				ui.password = field("Password", true);
				panel.addView(secretRow(ui.password), wide(12));

				ui.confirm = field("Confirm password", true);
				ui.confirm.setImeOptions(EditorInfo.IME_ACTION_DONE);
				ui.confirmRow = secretRow(ui.confirm);
				panel.addView(ui.confirmRow, wide(12));

				// Next walks through the fields, done sends it
				TextView.OnEditorActionListener fieldAction = new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int a, KeyEvent e) {
						// Only Done is handled. Returning false for Next leaves focus movement to
						// the system.
						if (a == EditorInfo.IME_ACTION_DONE) { ui.submit(); return true; }
						return false;
					}
				};
				ui.password.setOnEditorActionListener(fieldAction);
				ui.confirm.setOnEditorActionListener(fieldAction);

				// The main button: gold gradient with a ripple
				ui.primary = text("", GOLD_INK, 16, "sans-serif-medium");
				ui.primary.setGravity(Gravity.CENTER);
				ui.primary.setLetterSpacing(0.03f);
				GradientDrawable button = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
						new int[]{ 0xFFEDD08C, GOLD, GOLD_DEEP });
				button.setCornerRadius(dp(14));
				ui.primary.setBackground(new RippleDrawable(ColorStateList.valueOf(0x40FFFFFF), button, null));
				ui.primary.setPadding(0, dp(15), 0, dp(15));
				ui.primary.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) { ui.submit(); }
				});
				panel.addView(ui.primary, wide(20));

				// Footer link toggles between sign-in and register
				LinearLayout footer = new LinearLayout(activity);
				footer.setGravity(Gravity.CENTER);
				ui.footerText = text("", DIM, 14, "sans-serif");
				ui.footerLink = text("", GOLD, 14, "sans-serif-medium");
				ui.footerLink.setPadding(dp(4), dp(10), dp(4), dp(10));
				ui.footerLink.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) { ui.setRegister(!ui.register); }
				});
				footer.addView(ui.footerText);
				footer.addView(ui.footerLink);
				panel.addView(footer, wide(8));

				// Must run after every SignIn view is assigned, because setRegister touches title,
				// primary, footer, confirmRow and password. showError comes after it because
				// setRegister clears the error.
				ui.setRegister(false);
				ui.showError(errorMessage);

				final Dialog dialog = new Dialog(activity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Back and outside taps cannot close it, so only a successful post dismisses it.
				dialog.setCancelable(false);
				// Example: a 1080 px screen at density 3 gives min(1080-120, 1140) = 960 px. A
				// 1440 px screen at density 2 gives min(1360, 760) = 760 px.
				int width = Math.min(activity.getResources().getDisplayMetrics().widthPixels - dp(40), dp(380));
				dialog.setContentView(panel, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

				Window w = dialog.getWindow();
				if (w != null) {
					// A transparent window background lets the panel's rounded corners show
					// instead of the default dialog frame.
					w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					w.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
					w.setDimAmount(0.72f);
					w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				}
				// Assigned before show so the callbacks in post can find and dismiss it.
				ui.dialog = dialog;
				// Opens into view: fade, a small scale up and a slide from below
				panel.setAlpha(0f);
				panel.setScaleX(0.94f);
				panel.setScaleY(0.94f);
				panel.setTranslationY(dp(12));
				dialog.show();
				panel.animate().alpha(1f).scaleX(1f).scaleY(1f).translationY(0f)
						.setDuration(260)
						.setInterpolator(new DecelerateInterpolator()).start();
				Log.i(TAG, "sign-in dialog shown");
			}
		});
	}

	/** Builds an application/x-www-form-urlencoded body out of the argument pairs. */
	private static String form(String... pairs) {
		StringBuilder b = new StringBuilder();
		try {
			// Arguments are read two at a time as name, value, so callers must pass an even count.
			// URLEncoder turns spaces into "+": form("username", "a b") gives "username=a+b".
			for (int i = 0; i < pairs.length; i += 2) {
				if (b.length() > 0) b.append('&');
				b.append(URLEncoder.encode(pairs[i], "UTF-8"))
						.append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
		} catch (Exception e) {
			// UTF-8 is always supported, so this only wraps the checked exception.
			throw new RuntimeException(e);
		}
		return b.toString();
	}

	/** Posts to the server and hands the parsed result to U8SDK. */
	private void post(final String body, final boolean switching, final boolean remembered,
						   final SignIn ui) {
		// Networking runs on a new thread per call, off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Default shown when the server rejects without a "msg" field.
				String error = "Sign-in failed.";
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(loginUrl()).openConnection();
					// Exceeding either timeout throws into the catch below, which shows the "can't
					// reach" message.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(15000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(body.getBytes("UTF-8"));
					}

					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					// getInputStream throws for HTTP error statuses, so such replies end in the
					// catch rather than being read as a rejection.
					try (InputStream in = conn.getInputStream()) {
						byte[] chunk = new byte[4096];
						for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
					}

					final JSONObject ack = new JSONObject(buf.toString("UTF-8"));
					// Success only when "state" is 1; a missing state reads as 0 and counts as
					// rejection.
					if (ack.optInt("state") == 1) {
						// Cache the session for remember me, never the typed password
						activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE).edit()
								.putString("username", ack.getString("username"))
								.putString("remember", ack.optString("rememberToken", null))
								.apply();
						// A missing username, sdkUserID or sdkToken makes getString throw, sending
						// control to the catch below.
						final JSONObject ext = new JSONObject();
						ext.put("platformUserName", ack.getString("username"));
						ext.put("sdkUserID", ack.getString("sdkUserID"));
						ext.put("sdkToken", ack.getString("sdkToken"));
						U8SDK.getInstance().runOnMainThread(new Runnable() {
							@Override
							public void run() {
								// ui is null for a remembered login, and the dialog may already be
								// gone, so it is dismissed only if it is still showing.
								if (ui != null && ui.dialog != null && ui.dialog.isShowing()) ui.dialog.dismiss();
								Log.i(TAG, "signed in, handing U8 the result");
								U8SDK u8 = U8SDK.getInstance();
								// These flags are set before the callback so they are already in
								// place when it fires.
								u8.setIsVisitor(false);
								u8.setIsCustomRealName(false);
								u8.setBindedPhone(true);
								if (switching) {
									u8.onSwitchAccount(ext.toString());
								} else {
									u8.onLoginResult(ext.toString());
								}
							}
						});
						// Skips the failure handling below.
						return;
					}
					error = ack.optString("msg", error);
					// Only a server rejection drops a remembered token. Network errors go to the
					// catch and keep it, so the next login retries the token.
					if (remembered) forget();
				} catch (Exception e) {
					Log.e(TAG, "sign-in request failed", e);
					error = "Can't reach the server. Is it running?";
				}
				// With a dialog, the failure goes back into it; if that dialog is no longer
				// showing, a new one opens with the message.
				if (ui != null) {
					final String shown = error;
					U8SDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							if (ui.dialog != null && ui.dialog.isShowing()) {
								ui.setBusy(false);
								ui.showError(shown);
							} else {
								showDialog(switching, shown);
							}
						}
					});
				} else {
					// Silent login failed before any dialog existed, so one opens here. showDialog
					// moves to the main thread itself, so it can be called from this worker
					// thread.
					showDialog(switching, error);
				}
			}
		}).start();
	}
}
