select count(*)
from vw_config_field_pending_val v
-- bound: server step id. Required fields whose pending or stored value is empty, leaving out
-- fields hidden by the value of another field of the same tab record.
where v.server_step_id = ?
  and (v.reqd = 1 or v.reqd_by_tab = 1)
  and ifnull(v.pending_val, '') = ''
  and not exists (
    select 1
    from wf_step_hide_field h
    join vw_config_field_pending_val src
      on src.wf_step_id = h.step_id
     and src.cfid = h.cfid
     and src.cgid = h.tab_id
     and src.drill_idx is h.drill_idx
     and ifnull(src.pending_val, '') = ifnull(h.value, '')
    where h.step_id = v.wf_step_id
      and h.hide_cfid = v.cfid
      and h.tab_id = v.cgid
      and h.hide_drill_idx is v.drill_idx
      and src.tab_pk is v.tab_pk)
