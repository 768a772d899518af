create view vw_submit_pending_task_cf as
-- Field-submit tasks joined to the field copy that holds their new value. The task's columns come
-- first, so the plain _id and tab_id are the task's; the copy's own _id and tab_id follow as
-- "_id:1" and "tab_id:1". The stars also take in columns added to either table later.
select spt.*, cf.*
from submit_pending_task spt
join config_field cf on cf._id = spt.config_field
