create view vw_config_field_pending_val as
-- Every field of a stored step with the ids of its step, plus pending_val: the value of the
-- field's newest unsent submit task when there is one, otherwise the stored value.
select cf.*,
       t.step_id as wf_step_id,
       s.server_step_id,
       case when p._id is null then cf.val else pcf.val end as pending_val
from config_field cf
join wf_step_tab t on t._id = cf.tab_id
join wf_step s on s._id = t.step_id
left join submit_pending_task p on p._id = (
    select max(p2._id)
    from submit_pending_task p2
    where p2.step_id = s.server_step_id
      and p2.action = 'ACTION_SUBMIT_CF'
      and p2.state <> 'SUCCESS_TASK_STATE'
      and p2._form_cf_cfid = cf.cfid
      and p2._form_cf_pk is cf.pk
      and p2._form_cf_tab_id is cf.cgid
      and p2._form_cf_tab_pk is cf.tab_pk
      and p2._form_cf_drill_idx is cf.drill_idx)
left join config_field pcf on pcf._id = p.config_field
