/*
 * Builds a floating search panel over the startup activity and handles its buttons. setupView must
 * run first. It records the database path, opens the database into dbHolder and inflates the
 * layout. It then wraps each child view in a holder, gives the input, content text, page label,
 * search button and spinner the fixed ids 10001 to 10005, and fills the spinner from
 * AppConfig.results. handleAction later finds those views again under rootView by the same ids and
 * runs searches through dbHolder. It keeps resultParts, pageIndex and pageCount as the paging
 * state shared by the search, previous and next actions.
 */
package lookup;

import support.PathJoiner;
import support.AdapterHost;

import tasks.TaskQueue;
import binding.ViewBindings;

import app.base.OcrUtils;

import app.dialog.ProgressBarHolder;

import app.ui.AdapterRefreshRunnable;
import app.ui.BaseViewHolder;
import app.ui.ItemAdapter;
import app.ui.ListItem;
import app.ui.LinearViewHolder;
import app.ui.PlainTextHolder;
import app.ui.SpinnerHolder;
import app.ui.TextHolder;
import app.ui.TextStyler;
import app.ui.TextViewHolder;
import app.ui.UiAction;
import app.ui.ViewValueRunnable;

import app.ui.FragmentHost;

import callbacks.CallbackAdapter;

import config.AppConfig;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.privevio.dtzs.rg_DaTiZhuShou;
import com.privevio.dtzs.rg_startup_class;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import volcano.android.base.rg_AnZhuoZiDingYiChuangKouZuJian;

/**
 * Search overlay: opens the local database, builds the view from a layout, fills the spinner from
 * AppConfig.results, and pages through search results split on a separator.
 */
public final class SearchScreen
{
	/**
	 * Overlay created in setupView; action code 1 removes it, and handleAction checks it for null
	 * first.
	 */
	public FragmentHost pageController;
	/**
	 * Must be set before setupView, which writes the opened database (or null) into its target;
	 * handleAction calls its searchData.
	 */
	public CallbackAdapter dbHolder;
	/**
	 * Pages of the most recent search; null until the first search runs.
	 */
	public String[] resultParts;
	/**
	 * pageIndex is zero-based and pageCount is the number of pages, so the label shows pageIndex +
	 * 1, for example "1/3".
	 */
	public int pageIndex, pageCount; // 用于记录当前数据显示位置
	/**
	 * Root holder that handleAction searches by view id on every call, so it must come from a
	 * completed setupView.
	 */
	public LinearViewHolder rootView;
	/**
	 * Same list object as AppConfig.results, not a copy.
	 */
	public ArrayList allItems;

	/**
	 * Stops without building the view when the database file is missing, but a failed open only
	 * logs the error and continues with dbHolder.target set to null.
	 */
	public final void setupView(rg_startup_class act)
	{
		// Created fresh on each call, so its root starts null and the layout below is always
		// inflated. The instance ends up stored as a tag on the root layout.
		ViewBindings tmpRef = new ViewBindings(0);

		// 初始化数据库
		OcrUtils.log(PathJoiner.join(new StringBuilder(), AppConfig.dataDir, "/data.db"), "");
		// Static path that the existence check, the open call and the log line below all read
		// back.
		CallbackAdapter.sharedText = AppConfig.dataDir + "/data.db"; // 关键数据库路径

		if (!new File(CallbackAdapter.sharedText).exists()) // 检查数据库文件是否存在
		{
			// Returning here leaves pageController, rootView and the spinner unset, so no panel
			// appears.
			rg_DaTiZhuShou.showToast("打开数据库文件失败！");
			return;
		}

		// Stays empty when the open succeeds; it is logged either way.
		StringBuilder errorLog = new StringBuilder();
		String databasePath = CallbackAdapter.sharedText;
		LinearLayout rootLayout = null;
		SQLiteDatabase database;
		if (databasePath == null)
		{
			errorLog.setLength(0);
			errorLog.append("文件名不能为空");
			database = null;
		}
		else
		{
			try
			{
				database = SQLiteDatabase.openDatabase(databasePath, null, 100); // 打开数据库
			}
			catch (Exception e)
			{
				// Builds text such as "msg [ExceptionClass]", then one "\n- causeMsg [CauseClass]"
				// line for each nested cause, innermost last.
				errorLog.setLength(0);
				errorLog.append(e.getMessage());
				errorLog.append(" [");
				errorLog.append(e.getClass().getName());
				errorLog.append("]");
				// 逐层记录异常原因
				for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause())
				{
					errorLog.append("\n- ");
					errorLog.append(cause.getMessage());
					errorLog.append(" [");
					errorLog.append(cause.getClass().getName());
					errorLog.append("]");
				}
				database = null;
			}
		}
		dbHolder.target = database;
		OcrUtils.log("数据库地址：" + CallbackAdapter.sharedText, "");
		OcrUtils.log("错误日志：".concat(String.valueOf(errorLog)), "");

		// FLAG_NOT_TOUCH_MODAL lets touches outside the panel reach the windows behind it, and
		// FLAG_DIM_BEHIND darkens what lies underneath.
		pageController = FragmentHost.createOverlay(act, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// 检查根视图是否已初始化
		if (tmpRef.root == null)
		{
			tmpRef.root = null;
			// Every holder below calls init with this activity, so it must be assigned before any
			// binding.
			tmpRef.activity = act;

			View inflatedView;
			try
			{
				// 加载布局文件
				inflatedView = LayoutInflater.from(act).inflate(2131427448, null);
			}
			catch (Exception ignored)
			{
				// A failed inflate skips all binding, so rootLayout stays null and no root holder
				// is created.
				inflatedView = null;
			}

			// Binding only goes ahead when the inflated root is a LinearLayout; the instanceof
			// test also rejects null.
			if (inflatedView != null && inflatedView instanceof LinearLayout)
			{
				View viewRef;
				// 逐个查找并绑定子视图
				viewRef = ((LinearLayout) inflatedView).findViewById(2131231158);
				tmpRef.header = new LinearViewHolder((LinearLayout) viewRef);
				tmpRef.header.init((Activity) tmpRef.activity);
				((LinearViewHolder) tmpRef.header).setBackgroundColor(-4144960);

				View optToolbar = ((LinearLayout) inflatedView).findViewById(2131231159);
				LinearViewHolder optToolbarHolder = new LinearViewHolder((LinearLayout) optToolbar);
				optToolbarHolder.init((Activity) tmpRef.activity);

				View optToolbar2 = ((LinearLayout) inflatedView).findViewById(2131231160);
				LinearViewHolder optToolbarHolder2 = new LinearViewHolder((LinearLayout) optToolbar2);
				optToolbarHolder2.init((Activity) tmpRef.activity);

				// 数据输入框
				viewRef = ((LinearLayout) inflatedView).findViewById(2131231104);
				// This input is given id 10001 below, which is how handleAction finds it again.
				tmpRef.searchInput = new PlainTextHolder((EditText) viewRef);
				tmpRef.searchInput.init((Activity) tmpRef.activity);
				((PlainTextHolder) tmpRef.searchInput).setBackgroundColor(-1);
				PlainTextHolder searchInputHolder = (PlainTextHolder) tmpRef.searchInput;
				// setSingleLine(false) lets the input hold several lines. The view may only be
				// touched on the main thread; from any other thread a UiAction for the same holder
				// is posted instead, and exceptions from the direct call are swallowed.
				if (rg_DaTiZhuShou.isMainThread()) // 检查是否为主线程
				{
				    try
				    {
				    	((TextView) searchInputHolder.view).setSingleLine(false);
				    }
				    catch (Exception ignored) {}
				}
				else 
				{
				    rg_DaTiZhuShou.runOnMainThread(new UiAction(searchInputHolder, 0));
				}
				((PlainTextHolder) tmpRef.searchInput).view.setId(Math.max(1, 10001));

				viewRef = ((LinearLayout) inflatedView).findViewById(2131231161);
				LinearViewHolder optToolbarHolder3 = new LinearViewHolder((LinearLayout) viewRef);
				optToolbarHolder3.init((Activity) tmpRef.activity);

				viewRef = ((LinearLayout) inflatedView).findViewById(2131231162);
				optToolbarHolder3 = new LinearViewHolder((LinearLayout) viewRef);
				optToolbarHolder3.init((Activity) tmpRef.activity);

				viewRef = ((LinearLayout) inflatedView).findViewById(2131231096);
				// Gets id 10004. handleAction looks up 10001, 10002, 10003 and 10005 but not this
				// one.
				tmpRef.searchButton = new TextViewHolder((Button) viewRef);
				tmpRef.searchButton.init((Activity) tmpRef.activity);
				((TextViewHolder) tmpRef.searchButton).view.setId(Math.max(1, 10004));

				viewRef = ((LinearLayout) inflatedView).findViewById(2131231163);
				optToolbarHolder3 = new LinearViewHolder((LinearLayout) viewRef);
				optToolbarHolder3.init((Activity) tmpRef.activity);

				viewRef = ((LinearLayout) inflatedView).findViewById(2131231099);
				tmpRef.toggleButton = new TextViewHolder((Button) viewRef);
				tmpRef.toggleButton.init((Activity) tmpRef.activity);

				// 下拉列表
				viewRef = ((LinearLayout) inflatedView).findViewById(2131231138);
				SpinnerHolder spinner = new SpinnerHolder((Spinner) viewRef);
				// 初始化
				ItemAdapter adapter = new ItemAdapter();
				// Both lists start empty and are filled one entry per result in the loop at the
				// end of setupView.
				adapter.items = new ArrayList<ListItem>();
				adapter.itemIds = new ArrayList<Long>();
				adapter.gravity = Gravity.CENTER_VERTICAL;
				adapter.primaryStyle = new TextStyler();
				adapter.secondaryStyle = new TextStyler();

				spinner.adapter = adapter;
				AdapterHost pendingAction = new AdapterHost(13, spinner);

				synchronized (adapter)
				{
					adapter.pendingTarget = pendingAction;
				}

				adapter.setObserver(new TaskQueue(0x08));
				tmpRef.spinner = spinner;

				// init runs only after the adapter is attached to the holder. The text size and
				// the 20/15/15/20 margins are then applied to that same adapter.
				tmpRef.spinner.init((Activity) tmpRef.activity);
				((SpinnerHolder) tmpRef.spinner).view.setId(Math.max(1, 10005));
				((SpinnerHolder) tmpRef.spinner).adapter.applyTextSize();
				ItemAdapter spinnerOpt = ((SpinnerHolder) tmpRef.spinner).adapter;
				spinnerOpt.marginLeft = 20;
				spinnerOpt.marginTop = 15;
				spinnerOpt.marginBottom = 15;
				spinnerOpt.marginRight = 20;

				viewRef = ((LinearLayout) inflatedView).findViewById(2131231106);
				new ProgressBarHolder((rg_AnZhuoZiDingYiChuangKouZuJian) viewRef).init((Activity) tmpRef.activity);

				viewRef = ((LinearLayout) inflatedView).findViewById(2131231164);
				optToolbarHolder3 = new LinearViewHolder((LinearLayout) viewRef);
				optToolbarHolder3.init((Activity) tmpRef.activity);

				viewRef = ((LinearLayout) inflatedView).findViewById(2131231126);
				// Id 10002 is set below; handleAction writes each result page into this view.
				tmpRef.contentText = new TextHolder((TextView) viewRef);
				tmpRef.contentText.init((Activity) tmpRef.activity);
				// 启用选择功能
				TextHolder contentTextHolder = (TextHolder) tmpRef.contentText;

				// Making the text selectable lets the user copy a result. The same main-thread
				// rule as for the input applies, using UiAction code 3 when posting.
				if (rg_DaTiZhuShou.isMainThread())
				{
				    try
				    {
				    	((TextView) contentTextHolder.view).setTextIsSelectable(true);
				    }
				    catch (Exception ignored) {}
				}
				else
				{
				    rg_DaTiZhuShou.runOnMainThread(new UiAction(contentTextHolder, 3));
				}

				((TextHolder) tmpRef.contentText).view.setId(Math.max(1, 10002));

				viewRef = ((LinearLayout) inflatedView).findViewById(2131231107);
				new ProgressBarHolder((rg_AnZhuoZiDingYiChuangKouZuJian) viewRef).init((Activity) tmpRef.activity);

				viewRef = ((LinearLayout) inflatedView).findViewById(2131231140);
				optToolbarHolder3 = new LinearViewHolder((LinearLayout) viewRef);
				optToolbarHolder3.init((Activity) tmpRef.activity);

				viewRef = ((LinearLayout) inflatedView).findViewById(2131231098);
				tmpRef.prevButton = new TextViewHolder((Button) viewRef);
				tmpRef.prevButton.init((Activity) tmpRef.activity);

				// 定义页码文本视图
				viewRef = ((LinearLayout) inflatedView).findViewById(2131231131);
				// Id 10003; handleAction writes labels such as "2/5" or "0/0" here.
				tmpRef.pageText = new TextHolder((TextView) viewRef);
				tmpRef.pageText.init((Activity) tmpRef.activity);
				((TextHolder) tmpRef.pageText).view.setId(Math.max(1, 10003));

				viewRef = ((LinearLayout) inflatedView).findViewById(2131231100);
				tmpRef.nextButton = new TextViewHolder((Button) viewRef);
				tmpRef.nextButton.init((Activity) tmpRef.activity);

				viewRef = ((LinearLayout) inflatedView).findViewById(2131231097);
				tmpRef.closeButton = new TextViewHolder((Button) viewRef);
				tmpRef.closeButton.init((Activity) tmpRef.activity);

				// Assigned only after every child has been bound, so a partial binding never
				// becomes the root.
				rootLayout = (LinearLayout) inflatedView;
			}

			if (rootLayout != null)
			{
				// 将核心视图暂存
				rootLayout.setTag(2131231095, tmpRef);

				// 构造视图持有者
				BaseViewHolder rootHolder = new LinearViewHolder(rootLayout);
				rootHolder.init(act);
				// rootView reads this next; it stays null when inflation failed or the root was
				// not a LinearLayout.
				tmpRef.root = rootHolder;
			}
		}

		rootView = (LinearViewHolder) tmpRef.root;
		// After this, the buttons are registered with action codes: close 1, search 2, results
		// toggle 3, previous 5, next 6. The spinner gets a dropdown listener (index 5) with no
		// code.
		pageController.updateOverlayFragment(rootView);

		((TextViewHolder) tmpRef.closeButton).setItemClickListener(new ButtonAction(this, 0), 1);
		((TextViewHolder) tmpRef.searchButton).setItemClickListener(new ButtonAction(this, 1), 2);
		((TextViewHolder) tmpRef.toggleButton).setItemClickListener(new ButtonAction(this, 2), 3);
		((TextViewHolder) tmpRef.prevButton).setItemClickListener(new ButtonAction(this, 3), 5);
		((TextViewHolder) tmpRef.nextButton).setItemClickListener(new ButtonAction(this, 4), 6);
		((SpinnerHolder) tmpRef.spinner).setDropdown(new ButtonAction(this, 5));

		// 应用值
		pageController.updateOverlay();

		// Shares the AppConfig.results list by reference; its elements must be Strings or the cast
		// in the loop throws ClassCastException.
		allItems = AppConfig.results;
		OcrUtils.log("全局数据量：" + allItems.size(), "");

		// Both log lines report the size of the same list, since allItems is AppConfig.results.
		OcrUtils.log("本地数据量：" + allItems.size(), "");

		for (int i = 0; i < allItems.size(); i++)
		{
			ItemAdapter listAdapter = ((SpinnerHolder) tmpRef.spinner).adapter;
			// Each element must be a String or this cast throws. Each item gets empty secondary
			// text.
			String text = (String) allItems.get(i);
			ListItem item = new ListItem();
			item.primaryText = text;
			item.secondaryText = "";
			ArrayList itemIds = listAdapter.itemIds;
			Collections.addAll(listAdapter.items, item);
			// selectedId is incremented before it is boxed, so the items take the counter's next
			// values; starting from 0, three results get ids 1, 2 and 3.
			Collections.addAll(itemIds, new Long[]{listAdapter.selectedId += 1L});
			// The adapter is attached and notified after every single item, directly on the main
			// thread or through posted AdapterRefreshRunnable instances otherwise.
			if (rg_DaTiZhuShou.isMainThread())
			{
				try
				{
					listAdapter.attachAdapter();
				}
				catch (Exception ignored) {}
			}
			else
			{
				rg_DaTiZhuShou.runOnMainThread(new AdapterRefreshRunnable(listAdapter, 0));
			}
			if (rg_DaTiZhuShou.isMainThread())
			{
				try
				{
					listAdapter.notifyDataSetChanged();
				}
				catch (Exception ignored) {}
			}
			else
			{
				rg_DaTiZhuShou.runOnMainThread(new AdapterRefreshRunnable(listAdapter, 1));
			}
			// Logs the running item count, so the last line shows the total.
			OcrUtils.log(String.valueOf(((SpinnerHolder) tmpRef.spinner).adapter.items.size()), "");
		}
	}

	/**
	 * Dispatches on the code registered with each ButtonAction: 1 closes the panel, 2 searches, 3
	 * toggles the spinner, and 5 and 6 page back and forward. Any other code only performs the
	 * view lookups.
	 */
	public final void handleAction(int actionType)
	{
		// Views are found again by the fixed ids set in setupView, which needs rootView to be
		// built. The casts throw if an id resolves to a different holder type.
		BaseViewHolder searchInput = (PlainTextHolder) BaseViewHolder.fromView(rootView.view.findViewById(10001));
		TextHolder contentTextHolder = (TextHolder) BaseViewHolder.fromView(rootView.view.findViewById(10002));
		TextHolder pageTextHolder = (TextHolder) BaseViewHolder.fromView(rootView.view.findViewById(10003));
		BaseViewHolder spinnerHolder = (SpinnerHolder) BaseViewHolder.fromView(rootView.view.findViewById(10005));
		
		if (actionType == 1)
		{
			if (pageController != null)
			{
				pageController.removeOverlay();
			}
		}
		else
		{
			if (actionType == 2)
			{
				String searchText = String.valueOf(((TextView) ((PlainTextHolder) searchInput).view).getText());

				synchronized (this) {}

				// searchData is called twice with the same input text: once for this log line and
				// once for paging below.
				OcrUtils.log(dbHolder.searchData(String.valueOf(((TextView) ((PlainTextHolder) searchInput).view).getText())), "");
				resultParts = null;
				String regex = "<Dc6i_FG>"; 
				// With limit 0, split drops trailing empty strings. For example, "A<sep>B<sep>"
				// gives two pages, "A" and "B". An empty result gives one empty page, and only a
				// string made solely of separators gives zero pages.
				resultParts = dbHolder.searchData(String.valueOf(((TextView) ((PlainTextHolder) searchInput).view).getText())).split(regex, 0);
				pageCount = resultParts.length; // 初始化总页数
				// Every new search starts again at the first page.
				pageIndex = 0; // 初始化页面显示数据定位

				if (pageCount > 0)
				{
					contentTextHolder.setText(resultParts[0]);
					pageTextHolder.setText(String.valueOf(pageIndex + 1) + "/" + String.valueOf(pageCount));
				}
				else
				{
					contentTextHolder.setText("未检索到相关数据！");
					pageTextHolder.setText("0/0");
				}
			}
			else if (actionType == 3)
			{   
				OcrUtils.log("结果按钮被按下", "");
				// Switches between VISIBLE and GONE. A spinner that is INVISIBLE counts as not
				// visible, so it becomes VISIBLE.
				if (((SpinnerHolder) spinnerHolder).view.getVisibility() == View.VISIBLE)
				{
					if(rg_DaTiZhuShou.isMainThread())
					{
						try
						{
							((SpinnerHolder) spinnerHolder).view.setVisibility(View.GONE);
						}
						catch (Exception e) {}
					}
					else
					{
						// Off the main thread, the new visibility is posted to the holder instead
						// of being set directly.
						rg_DaTiZhuShou.runOnMainThread(new ViewValueRunnable(spinnerHolder, View.GONE, 0));
					}
					
				}
				else
				{
					if(rg_DaTiZhuShou.isMainThread())
					{
						try
						{
							((SpinnerHolder) spinnerHolder).view.setVisibility(View.VISIBLE);
						}
						catch (Exception e) {}
					}
					else
					{
						rg_DaTiZhuShou.runOnMainThread(new ViewValueRunnable(spinnerHolder, View.VISIBLE, 0));
					}
					
				}
				
			}
			else if (actionType == 5)
			{
				// Before any search, pageIndex is 0, so this shows the toast and resultParts is
				// never read.
				if (pageIndex <= 0)
				{
					rg_DaTiZhuShou.showToast("已经是第一条啦~");
				}
				else
				{
					pageIndex -= 1;
					contentTextHolder.setText(resultParts[pageIndex]);
					pageTextHolder.setText(String.valueOf(pageIndex + 1) + "/" + String.valueOf(pageCount));
				}
			}
			else if (actionType == 6)
			{					
				OcrUtils.log("当前页："+ String.valueOf(pageIndex), "");
				OcrUtils.log("总页数："+ String.valueOf(pageCount), "");
				
				// With 3 pages, pageIndex 1 moves to 2 and shows "3/3"; at 2, the test 3 < 3 fails
				// and the last-page toast appears. Before any search, pageCount is 0, so the toast
				// appears as well.
				if ((pageIndex + 1) < pageCount)
				{
					pageIndex += 1;
					contentTextHolder.setText(resultParts[pageIndex]);
					pageTextHolder.setText(String.valueOf(pageIndex + 1) + "/" + String.valueOf(pageCount));
				}
				else
				{
					if (pageIndex >= (pageCount - 1))
					{
						rg_DaTiZhuShou.showToast("已经是最后一条啦~");
					}
				}
			}
		}
	}
}
