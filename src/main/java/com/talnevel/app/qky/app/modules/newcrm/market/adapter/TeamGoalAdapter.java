/*
 * Renders one TeamSaleGoal per row as a user label, a target line and a TextProgressBar, in a mode
 * picked by type. Each bind parses the row's amounts as doubles. In mode 0 it compares returned
 * money with the forecast, and in mode 1 agreed money. In mode 2 it shows how far the chance
 * amount lies from the unmet forecast, with the bar scaled by maxMoney. type and maxMoney are read
 * on every bind, so setType and setMaxMoney affect rows bound afterwards.
 */
package com.talnevel.app.qky.app.modules.newcrm.market.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.newcrm.TeamSaleGoal;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.TextProgressBar;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * 团队目标
 */
public class TeamGoalAdapter extends ArrayAdapter<TeamSaleGoal> {
	private LayoutInflater mlayoutInflater;
	private int res;
	private Context mContext;
	private Resources mResource;
	/**
	 * Scale for the mode 2 bar; while it is 0 every gap bar shows 0.
	 */
	private double maxMoney;
	private int type = 0; //0:目标完成度 1:业绩进度  2:差距金额
	public TeamGoalAdapter(Context context, int resource, List<TeamSaleGoal> objects) {
		super(context, resource, objects);
		this.res = resource;
		this.mContext = context;
		mlayoutInflater = LayoutInflater.from(this.mContext);
		mResource = mContext.getResources();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeamGoalViewHolder holder = null;
		if (convertView == null) {
			holder = new TeamGoalViewHolder(this);
			convertView = mlayoutInflater.inflate(res, null);
			holder.userInfo = (TextView) convertView.findViewById(R.id.userinfo_tv);
			holder.goal = (TextView) convertView.findViewById(R.id.goal_tv);
			holder.progressBar = (TextProgressBar) convertView.findViewById(R.id.progressBar);
			convertView.setTag(holder);
		} else {
			holder = (TeamGoalViewHolder) convertView.getTag();
		}
		TeamSaleGoal item = getItem(position);
		if (item != null) {
			String forecast = item.getForecast();
			String returnmoney = item.getReturnmoney();
			String agreementmoney = item.getAgreementmoney();
			String chancemoney = item.getChancemoney();
			String sdo = item.getShouldDo();
			double forecastDouble = 0.0;
			double returnmoneyDouble = 0.0;
			double agreementmoneyDouble = 0.0;
			double chancemoneyDouble = 0.0;
			double shouldDoDouble = 0.0;
			// parseDouble throws on null as well as on bad text; the should-do value is parsed
			// last, so after any failure it too is still 0.
			try {
				forecastDouble = Double.parseDouble(forecast);
				returnmoneyDouble = Double.parseDouble(returnmoney);
				agreementmoneyDouble = Double.parseDouble(agreementmoney);
				chancemoneyDouble = Double.parseDouble(chancemoney);
				shouldDoDouble = Double.parseDouble(sdo);
			} catch(Exception e) {
				// 任一金额解析失败时全部按0处理
				forecastDouble = 0.0;
				returnmoneyDouble = 0.0;
				agreementmoneyDouble = 0.0;
				chancemoneyDouble = 0.0;
			}
			forecast = QkyCommonUtils.formatMoneyWithDot(forecast);
			returnmoney = QkyCommonUtils.formatMoneyWithDot(returnmoney);
			agreementmoney = QkyCommonUtils.formatMoneyWithDot(agreementmoney);
			// Mode 0 has no break and runs the mode 1 body, which branches on type to pick
			// returned or agreed money.
			switch (type) {
			case 0: //0:目标完成度
				
			case 1: //1:业绩进度
				holder.progressBar.setPathBorderColor(mResource.getColor(R.color.green_5db400));
				holder.progressBar.setPathColor(mResource.getColor(R.color.green_5db400));
				holder.goal.setVisibility(View.VISIBLE);
				holder.goal.setText(mResource.getString(R.string.mykqy_target) + forecast);
				int process = 0;
				// A zero forecast counts as fully reached, giving a full bar with the red fill.
				if (forecastDouble == 0) {
					process = 100;
				} else {
					if (type == 0) {
						// Adding 0.5 before the cast rounds, e.g. returned 150 of forecast 200
						// gives 75.5, shown as 75.
						process = (int)(returnmoneyDouble / forecastDouble * 100 + 0.5); //目标完成度
					} else {
						process = (int)(agreementmoneyDouble / forecastDouble * 100 + 0.5); //业绩进度
					}
				}
				// Below 100 the fill still turns red once the chosen amount reaches the should-do
				// amount.
				if (process >= 100) {
					holder.progressBar.setProgress(100);
					holder.progressBar.setFillColor(mResource.getColor(R.color.red_fd7377));
				} else {
					 //returnmoneyDouble(目标完成度)  agreementmoneyDouble(业绩进度)
					if ((type == 0 && returnmoneyDouble >= shouldDoDouble) || (type == 1 && agreementmoneyDouble >= shouldDoDouble)) {
						holder.progressBar.setFillColor(mResource.getColor(R.color.red_fd7377));
					} else {
						holder.progressBar.setFillColor(mResource.getColor(R.color.green_e5f7d7));
					}
					holder.progressBar.setProgress(process);
				}
				if (type == 0) {
					holder.userInfo.setText(item.getUser_name() + " " + process + "%" + "(¥" + returnmoney + ")");
				} else {
					holder.userInfo.setText(item.getUser_name() + " " + process + "%" + "(¥" + agreementmoney + ")");
				}
				break;
			case 2: //2:差距金额
				holder.progressBar.setPathBorderColor(mResource.getColor(R.color.black_1e1e1e));
				holder.progressBar.setPathColor(mResource.getColor(R.color.black_1e1e1e));
				 //forecastDouble目标额   agreementmoneyDouble已成交额      chancemoneyDouble机会金额
				double m = forecastDouble - agreementmoneyDouble;
				// Agreed money above the forecast leaves no gap, so m is clamped to 0.
				if (m < 0) {
					m = 0;
				}

		        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
		        decimalFormat.setGroupingUsed(false);//取消千位分隔符
		        // E.g. forecast 1000 and agreed 400 give m 600; chance 800 then gives b 200, a red
		        // fill and, with maxMoney 1000, progress 20, while chance 300 gives b 300 and a
		        // green fill.
		        double b = Math.abs(chancemoneyDouble - m);
		        if (chancemoneyDouble >= m) {
		        	holder.progressBar.setFillColor(mResource.getColor(R.color.red_fd7377));
		        } else {
		        	holder.progressBar.setFillColor(mResource.getColor(R.color.green_e5f7d7));
		        }
		        int process1 = 0;
		        if (maxMoney == 0) {
		        	process1 = 0;
		        } else {
		        	process1 = (int)(b / maxMoney * 100 + 0.5);
		        }
		        process1 = process1 > 100 ? 100 : process1;
		        holder.progressBar.setProgress(process1);
				
				// The label keeps the sign, so the chance 300 case above is shown from -300;
				// grouping was turned off so the text reaching formatMoneyWithDot has no
				// separators.
				String bStr = decimalFormat.format(chancemoneyDouble - m);
				bStr = QkyCommonUtils.formatMoneyWithDot(bStr);
				// Modes 0 and 1 set the target line visible again when a recycled row is rebound.
				holder.goal.setVisibility(View.GONE);
				holder.userInfo.setText(item.getUser_name() + " " + "¥" + bStr);
				break;
			default:
				break;
			}
			
		}
		return convertView;
	}
	
	/**
	 * 设置最大差距金额
	 */
	public void setMaxMoney(double m) {
		this.maxMoney = m;
	}

    /**
     * 设置类型
     */
    public void setType(int type) {
        this.type = type;
    }
	
}
