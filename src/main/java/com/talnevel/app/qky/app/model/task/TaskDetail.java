/*
 * TaskDetail gathers everything shown for one task. It holds the Task record, the creator and the
 * responsible user as UserInfo objects, and three lists: events, feedback entries and comments.
 * Every field is a plain reference set and read through the getters and setters. Any of them can
 * be null until it is set.
 */
package com.talnevel.app.qky.app.model.task;

import com.talnevel.app.qky.app.model.personal.UserInfo;
import com.talnevel.app.qky.app.model.space.DynamicComment;

import java.util.List;

/**
 * 
 * 任务对象
 *
 */
public class TaskDetail {
	
	/**
	 * Nothing here ties these users to the ids stored inside duty, so the two can disagree.
	 */
	private UserInfo createuser;
	private UserInfo responsibilityuser;
	private Task duty;
	private List<TaskEvent> eventlist;
	private List<TaskFeedback> feedbacklist;
	/**
	 * The comments are reused DynamicComment objects and not a task-specific type.
	 */
	private List<DynamicComment> commentbacklist;
	
	
	public List<DynamicComment> getCommentbacklist() {
		return commentbacklist;
	}
	public UserInfo getCreateuser() {
		return createuser;
	}
	public Task getDuty() {
		return duty;
	}
	public List<TaskEvent> getEventlist() {
		return eventlist;
	}
	public List<TaskFeedback> getFeedbacklist() {
		return feedbacklist;
	}
	public UserInfo getResponsibilityuser() {
		return responsibilityuser;
	}
	public void setCommentbacklist(List<DynamicComment> commentbacklist) {
		this.commentbacklist = commentbacklist;
	}
	public void setCreateuser(UserInfo createuser) {
		this.createuser = createuser;
	}
	public void setDuty(Task duty) {
		this.duty = duty;
	}
	public void setEventlist(List<TaskEvent> eventlist) {
		this.eventlist = eventlist;
	}
	public void setFeedbacklist(List<TaskFeedback> feedbacklist) {
		this.feedbacklist = feedbacklist;
	}
	public void setResponsibilityuser(UserInfo responsibilityuser) {
		this.responsibilityuser = responsibilityuser;
	}
	@Override
	public String toString() {
		// A null list prints as "null", which is not the same as an empty list, which prints as
		// "[]".
		return "TaskDetail [createuser=" + createuser + ", responsibilityuser=" + responsibilityuser + ", duty=" + duty + ", eventlist=" + eventlist + ", feedbacklist=" + feedbacklist
				+ ", commentbacklist=" + commentbacklist + "]";
	}
	
	
}
